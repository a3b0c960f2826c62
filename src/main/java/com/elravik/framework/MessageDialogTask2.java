/*
 * Shows a one-button message dialog whose title and message are string resources named by the two
 * keys.
 */
package com.elravik.framework;

import android.app.AlertDialog;

final class MessageDialogTask2 implements Runnable {
    final String titleKey;
    final String messageKey;

    MessageDialogTask2(String titleKey, String messageKey) {
        this.titleKey = titleKey;
        this.messageKey = messageKey;
    }

    /**
     * The Ok button's listener does nothing, and the AlertDialog closes itself when the button is
     * pressed.
     */
    public final void run() {
        (new AlertDialog.Builder(AgentManager.activity)).setTitle(AgentManager.resourceId(this.titleKey, "string")).setMessage(AgentManager.resourceId(this.messageKey, "string")).setPositiveButton("Ok", new OkClickListener(this)).create().show();
    }
}
