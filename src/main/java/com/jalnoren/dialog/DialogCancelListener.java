/*
 * Cancel listener for the confirm dialog task; it keeps a reference to that task and takes no
 * action when the dialog is cancelled.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowConfirmDialogTask owner;

    DialogCancelListener(ShowConfirmDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
