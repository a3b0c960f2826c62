/*
 * Cancel listener for QuitDialogTask's dialog; it holds the task and does nothing on cancel.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class QuitDialogCancelListener implements DialogInterface.OnCancelListener {
    final QuitDialogTask owner;

    QuitDialogCancelListener(QuitDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
