/*
 * Runnable that opens the login dialog only after init has completed and while no user is logged
 * in; otherwise it reports code 5 when not initialized or code 2 when already logged in. The
 * inflated layout is handed to LoginDialogListener so the click handler can read its fields.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class LoginDialogTask implements Runnable {
    final AgentManager agentManager;

    LoginDialogTask(AgentManager agentManager) {
        this.agentManager = agentManager;
    }

    public void run() {
        if(!AgentManager.initialized) {
            UserWrapper.notifyResult(AgentManager.userListener, 5, "fail");
        } else if(AgentManager.loggedIn) {
            UserWrapper.notifyResult(AgentManager.userListener, 2, "Already logined!");
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AgentManager.activity);
            dialogBuilder.setTitle(AgentManager.resourceId("plugin_login_title", "string"));
            View dialogView = LayoutInflater.from(AgentManager.activity).inflate(AgentManager.resourceId("plugin_login", "layout"), (ViewGroup)null);
            dialogBuilder.setView(dialogView);
            LoginDialogListener clickHandler = new LoginDialogListener(this, dialogView);
            dialogBuilder.setPositiveButton(AgentManager.resourceId("plugin_login", "string"), clickHandler);
            dialogBuilder.setNegativeButton(AgentManager.resourceId("plugin_cancel", "string"), clickHandler).create();
            // Because the dialog is not cancelable, a back press or an outside touch cannot close
            // it; it closes only through one of the two buttons, which reach the listener.
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        }

    }
}
