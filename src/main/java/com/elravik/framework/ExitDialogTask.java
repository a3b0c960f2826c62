/*
 * Builds and shows an exit confirmation dialog on the activity held by AgentManager. The title,
 * message and both button labels are looked up by resource name in the app's own package, and one
 * ExitDialogListener handles both buttons.
 */
package com.elravik.framework;

import android.app.AlertDialog;

class ExitDialogTask implements Runnable {
    final AgentManager agentManager;

    ExitDialogTask(AgentManager agentManager) {
        this.agentManager = agentManager;
    }

    public void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AgentManager.activity);
        // getIdentifier returns 0 when the name is not in the package. The title and the message
        // both use the same "plugin_exit" entry.
        dialogBuilder.setTitle(AgentManager.activity.getResources().getIdentifier("plugin_exit", "string", AgentManager.activity.getPackageName()));
        dialogBuilder.setMessage(AgentManager.activity.getResources().getIdentifier("plugin_exit", "string", AgentManager.activity.getPackageName()));
        ExitDialogListener clickHandler = new ExitDialogListener(this);
        dialogBuilder.setPositiveButton(AgentManager.activity.getResources().getIdentifier("plugin_sure", "string", AgentManager.activity.getPackageName()), clickHandler);
        dialogBuilder.setNegativeButton(AgentManager.activity.getResources().getIdentifier("plugin_cancel", "string", AgentManager.activity.getPackageName()), clickHandler).create();
        dialogBuilder.show();
    }
}
