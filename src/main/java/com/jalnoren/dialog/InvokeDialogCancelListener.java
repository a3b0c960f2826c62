/*
 * Cancel listener that InvokeDialogTask sets on its dialog; it holds the task and does nothing
 * when the dialog is cancelled.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class InvokeDialogCancelListener implements DialogInterface.OnCancelListener {
    final InvokeDialogTask owner;

    InvokeDialogCancelListener(InvokeDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
