package com.jalnoren.dialog;

import android.app.AlertDialog;

import com.jalnoren.app.App;

/**
 * Runnable that, when run, shows a one-button alert dialog on the app's main activity; its click
 * and cancel listeners both do nothing.
 */
final class ShowMessageTask implements Runnable {
    ShowMessageTask(String message, String positiveText) {
        this.message = message;
        this.positiveText = positiveText;
    }

    final String message;
    final String positiveText;

    @Override
    public void run() {
        new AlertDialog.Builder(App.getInstance().mainActivity).setMessage(message).setPositiveButton(positiveText, new ClickListener(this))
                .setOnCancelListener(new CancelListener(this)).show();
    }

}
