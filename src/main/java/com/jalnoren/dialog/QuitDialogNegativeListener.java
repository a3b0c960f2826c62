/*
 * Negative-button handler for QuitDialogTask whose click does nothing, so the dialog simply
 * closes.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class QuitDialogNegativeListener implements DialogInterface.OnClickListener {
    final QuitDialogTask owner;

    QuitDialogNegativeListener(QuitDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
