/*
 * Positive-button handler for MessageDialogTask that passes the task's target string to
 * ActionHandler.handle; the dialog then closes by default.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class MessageDialogPositiveListener implements DialogInterface.OnClickListener {
    final MessageDialogTask owner;

    MessageDialogPositiveListener(MessageDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActionHandler.handle(this.owner.target);
    }
}
