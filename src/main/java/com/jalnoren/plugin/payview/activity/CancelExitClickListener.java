/*
 * Handles the "no" button of the exit confirmation dialog: it logs the click and closes the
 * dialog, and the pay screen stays open.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.Dialog;
import android.view.View;

class CancelExitClickListener implements View.OnClickListener {

    final ExitDialogRunnable owner;
    final Dialog dialog;

    CancelExitClickListener(ExitDialogRunnable runnable, Dialog dialog) {
        owner= runnable;
        this.dialog= dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.logEvent("确定离开否点击");
        dialog.dismiss();
    }
}
