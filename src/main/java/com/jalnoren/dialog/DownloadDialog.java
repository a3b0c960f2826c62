/*
 * Holds one offer's fields and builds the dialog in show: it inflates the layout, shows the dialog
 * over the current Activity, then sets the layout and wires the title, picture, exit and cancel to
 * listener objects that get this instance and the dialog.
 */
package com.jalnoren.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.ResourceIds;

/**
 * Offers an app for download, inflated from bb_custom_dialog_exit: the picture starts the
 * download, "exit" leaves the game and "cancel" only closes the dialog.
 */
public class DownloadDialog {
    final String appKey;
    final String appName;
    final String url;
    final String iconUrl;
    final String extra;

    public DownloadDialog(String appKey, String appName, String url, String iconUrl, String extra) {
        this.appKey = appKey;
        this.appName = appName;
        this.url = url;
        this.iconUrl = iconUrl;
        this.extra = extra;
    }

    public Dialog show() {
        View layout = LayoutInflater.from(App.getInstance()).inflate(ResourceIds.Layout.bb_custom_dialog_exit, null);
        // Uses the tracked current Activity as the dialog's context, not the application.
        Dialog dialog = new AlertDialog.Builder(App.getInstance().currentActivity).create();
        dialog.show();
        // The layout is set after show because an AlertDialog installs its own content on first
        // show; if it were set earlier, that content would replace it.
        dialog.setContentView(layout);
        // Cancelling by the back key goes to its own listener, separate from the cancel button.
        dialog.setOnCancelListener(new DownloadDialogCancelListener(this));
        ((TextView) layout.findViewById(ResourceIds.Id.bb_custom_dialog_exit_textview_title)).setText(appName);
        layout.findViewById(ResourceIds.Id.bb_custom_dialog_exit_image_button).setOnClickListener(new DownloadConfirmListener(this, appName, dialog));
        layout.findViewById(ResourceIds.Id.bb_custom_dialog_exit_btn_exit).setOnClickListener(new DownloadLaterListener(this, dialog));
        layout.findViewById(ResourceIds.Id.bb_custom_dialog_exit_btn_cancel).setOnClickListener(new DownloadDismissListener(this, dialog));
        return dialog;
    }
}
