/*
 * Runnable that, when run, builds and shows a two-button alert dialog on the app's main activity
 * with the given message and button labels. The negative button, the positive button and the
 * cancel event each get their own listener, and each of the three is built with this task.
 */
package com.jalnoren.dialog;

import android.app.AlertDialog;

import com.jalnoren.app.App;

final class ShowConfirmDialogTask implements Runnable {
    ShowConfirmDialogTask(final String message, final String negativeText, final String positiveText) {
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;

    }

    final String message;

    final String negativeText;
    final String positiveText;

    @Override
    public void run() {
        new AlertDialog.Builder(App.getInstance().mainActivity).setMessage(message).setNegativeButton(negativeText, new DialogNoopClickListener(this))
                .setPositiveButton(positiveText, new DialogConfirmListener(this)).setOnCancelListener(new DialogCancelListener(this)).show();
    }

}
