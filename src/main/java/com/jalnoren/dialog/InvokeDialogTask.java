/*
 * Builds and shows a custom dialog over the current activity, filling a title, a three-part
 * message and two button labels with strings looked up through BackgroundExecutor. The confirm
 * button gets a JoinGroupListener, which closes the dialog and opens a web page; the cancel button
 * gets an InvokeDialogDismissListener, which only closes it. Both listeners receive the same
 * dialog instance so they can dismiss it.
 */
package com.jalnoren.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.utils.BackgroundExecutor;

final class InvokeDialogTask implements Runnable {
    @Override
    public void run() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(App.getInstance()).inflate(ResourceIds.Layout.bb_custom_dialog_invoke, null);
        Dialog dialog = new AlertDialog.Builder(App.getInstance().currentActivity).create();
        // show() comes before setContentView because AlertDialog installs its default content
        // while being shown, which would replace a layout set earlier.
        dialog.show();
        dialog.setContentView(layout);
        dialog.setOnCancelListener(new InvokeDialogCancelListener(this));
        ((TextView) layout.findViewById(ResourceIds.Id.bb_custom_dialog_invoke_textview_title)).setText(BackgroundExecutor.getString("bb_invoke_title"));
        TextView contentView = (TextView) layout.findViewById(ResourceIds.Id.bb_custom_dialog_invoke_textview_content);
        String firstPart = BackgroundExecutor.getString("bb_invoke_content_first_part");
        String group = "123456789\n";
        String last = BackgroundExecutor.getString("bb_invoke_content_last_part");
        // The message is firstPart, then the fixed line held in group, then last; for parts "A"
        // and "B" the text is "A123456789\nB".
        String content = firstPart + group + last;
        contentView.setText(content);
        Button button = (Button) layout.findViewById(ResourceIds.Id.bb_custom_dialog_invoke_btn_invoke);
        button.setText(BackgroundExecutor.getString("yes"));
        button.setOnClickListener(new JoinGroupListener(this, dialog));
        // The button variable is reused for the second button; each button's listener holds this
        // same dialog.
        button = (Button) layout.findViewById(ResourceIds.Id.bb_custom_dialog_invoke_btn_cancel);
        button.setText(BackgroundExecutor.getString("no"));
        button.setOnClickListener(new InvokeDialogDismissListener(this, dialog));
    }
}
