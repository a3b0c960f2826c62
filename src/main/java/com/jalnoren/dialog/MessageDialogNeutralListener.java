/*
 * Neutral-button handler for MessageDialogTask whose click does nothing, so pressing it only
 * closes the dialog.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class MessageDialogNeutralListener implements DialogInterface.OnClickListener {
    final MessageDialogTask owner;
    MessageDialogNeutralListener(MessageDialogTask task) {
        this.owner = task;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
