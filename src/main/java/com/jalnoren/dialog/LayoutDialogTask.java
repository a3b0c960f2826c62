/*
 * Runnable that shows a standard AlertDialog over the current activity holding the given layout
 * and message. Of its negative, positive and cancel listeners, only the positive one acts, posting
 * DIALOG_CONFIRM_CBK to native code.
 */
package com.jalnoren.dialog;

import android.app.AlertDialog;
import android.widget.LinearLayout;

import com.jalnoren.app.App;

final class LayoutDialogTask implements Runnable {
    final LinearLayout layout;
    final String message;
    final String negativeText;
    final String positiveText;

    LayoutDialogTask(LinearLayout layout, String message, String negativeText, String positiveText) {
        this.layout = layout;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(App.getInstance().currentActivity);
        // setView adds the layout to the dialog, so the layout must not already be attached to
        // another parent view when run is called.
        builder.setView(this.layout).setMessage(this.message).setNegativeButton(this.negativeText, new LayoutDialogNegativeListener(this)).setPositiveButton(this.positiveText, new LayoutDialogPositiveListener(this)).setOnCancelListener(new LayoutDialogCancelListener(this)).show();
    }
}
