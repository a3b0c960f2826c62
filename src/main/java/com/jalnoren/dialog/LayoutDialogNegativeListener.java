/*
 * Negative-button handler for LayoutDialogTask whose click does nothing, so the press only closes
 * the dialog by default.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class LayoutDialogNegativeListener implements DialogInterface.OnClickListener {
    final LayoutDialogTask owner;

    LayoutDialogNegativeListener(LayoutDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
