/*
 * Closes the exit confirmation dialog when it is cancelled, without logging anything and without
 * finishing the pay screen.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ExitDialogRunnable owner;

    DialogCancelListener(ExitDialogRunnable runnable) {
        owner= runnable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
