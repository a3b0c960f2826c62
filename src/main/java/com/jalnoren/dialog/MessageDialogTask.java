/*
 * Runnable that shows an AlertDialog over the current activity with a message, a positive button
 * that hands target to ActionHandler, and a neutral button that only closes it.
 */
package com.jalnoren.dialog;

import android.app.AlertDialog;

import com.jalnoren.app.App;

final class MessageDialogTask implements Runnable {
    final String message;
    final String positiveText;
    final String target;
    final String neutralText;

    MessageDialogTask(String message, String positiveText, String target, String neutralText) {
        this.message = message;
        this.positiveText = positiveText;
        this.target = target;
        this.neutralText = neutralText;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(App.getInstance().currentActivity);
        // No cancel listener is set, so back or outside touch just dismisses the dialog.
        builder.setMessage(this.message).setPositiveButton(this.positiveText, new MessageDialogPositiveListener(this)).setNeutralButton(this.neutralText, new MessageDialogNeutralListener(this)).show();
    }
}
