/*
 * Handles the "yes" button of the exit confirmation dialog: it logs the click, closes the dialog
 * and then finishes the pay screen behind it.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.Dialog;
import android.view.View;

class ConfirmExitClickListener implements View.OnClickListener {

    final ExitDialogRunnable owner;
    final Dialog dialog;

    ConfirmExitClickListener(ExitDialogRunnable runnable, Dialog dialog) {
        owner= runnable;
        this.dialog= dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.logEvent("确定离开是点击");
        dialog.dismiss();
        owner.activity.finish();
    }
}
