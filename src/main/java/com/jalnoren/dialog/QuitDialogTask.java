/*
 * Runnable that shows a question built from the quitOrReturn string; yes calls AppFlow.exitApp
 * through QuitDialogPositiveListener, while no and cancel only close the dialog and leave the app
 * running.
 */
package com.jalnoren.dialog;

import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.utils.BackgroundExecutor;

final class QuitDialogTask implements Runnable {
    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(App.getInstance().currentActivity);
        builder.setMessage(BackgroundExecutor.getString("quitOrReturn")).setNegativeButton(BackgroundExecutor.getString("no"), new QuitDialogNegativeListener(this)).setPositiveButton(BackgroundExecutor.getString("yes"), new QuitDialogPositiveListener(this)).setOnCancelListener(new QuitDialogCancelListener(this)).show();
    }
}
