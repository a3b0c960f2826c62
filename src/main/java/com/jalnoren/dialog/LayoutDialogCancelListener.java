/*
 * Cancel listener for LayoutDialogTask's dialog; it holds the task and does nothing when the
 * dialog is cancelled.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class LayoutDialogCancelListener implements DialogInterface.OnCancelListener {
    final LayoutDialogTask owner;

    LayoutDialogCancelListener(LayoutDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
