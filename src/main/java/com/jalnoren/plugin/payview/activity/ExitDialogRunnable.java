/*
 * Builds and shows the confirmation dialog used when leaving the pay screen. It inflates the
 * dialog layout and shows an AlertDialog over the app's current activity. It then sets the layout
 * as the dialog's content, so the views are looked up only after that. The title and button labels
 * come from string resources, and the two buttons get listeners that either finish the screen or
 * just close the dialog.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.utils.BackgroundExecutor;

class ExitDialogRunnable implements Runnable {

    final PayActivity activity;

    ExitDialogRunnable(PayActivity activity) {
        this.activity= activity;
    }

    @Override
    public void run() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(App.get())
                .inflate(R.layout.dialog_pay_exit, null);
        Dialog dialog = new AlertDialog.Builder(
                App.get().getCurrentActivity()).create();
        // Showing first means the custom layout set next replaces the AlertDialog's own content,
        // rather than that content replacing the layout when the dialog is first created.
        dialog.show();
        dialog.setContentView(layout);
        dialog.setOnCancelListener(new DialogCancelListener(this));

        // The title id is resolved by name at runtime through getIdentifier, while the two buttons
        // use compiled R.id constants.
        TextView titleText = (TextView) dialog.findViewById(App.get().getResources().getIdentifier(
                "dialog_exit_title", "id", App.get().getPackageName()));
        titleText.setText(BackgroundExecutor.getString(R.string.pay_exit_confirm));
        Button exitBtn = (Button) dialog.findViewById(R.id.dialog_exit_btn);
        exitBtn.setText(BackgroundExecutor.getStringByName("yes"));
        Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        cancelBtn.setText(BackgroundExecutor.getStringByName("no"));

        exitBtn.setOnClickListener(new ConfirmExitClickListener(this, dialog));
        cancelBtn.setOnClickListener(new CancelExitClickListener(this, dialog));
    }
}
