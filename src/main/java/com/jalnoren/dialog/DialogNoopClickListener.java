/*
 * Dialog button handler tied to the confirm dialog task whose click does nothing, so pressing it
 * only closes the dialog as AlertDialog buttons do by default.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class DialogNoopClickListener implements DialogInterface.OnClickListener {
    final ShowConfirmDialogTask owner;

    DialogNoopClickListener(ShowConfirmDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
