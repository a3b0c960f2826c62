/*
 * Positive-button handler of the quit dialog: each click calls AppFlow.exitApp, while the no and
 * cancel listeners do nothing.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class QuitDialogPositiveListener implements DialogInterface.OnClickListener {
    final QuitDialogTask owner;

    QuitDialogPositiveListener(QuitDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppFlow.exitApp();
    }
}
