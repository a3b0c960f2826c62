/*
 * Handler for InvokeDialogTask's cancel button that only dismisses the dialog the task passed in,
 * without starting anything else.
 */
package com.jalnoren.dialog;

import android.app.Dialog;
import android.view.View;

class InvokeDialogDismissListener implements View.OnClickListener {
    final InvokeDialogTask owner;
    final Dialog dialog;

    InvokeDialogDismissListener(InvokeDialogTask task, Dialog dialog) {
        this.owner = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
