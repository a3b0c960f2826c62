/*
 * View click handler for the download dialog that first dismisses it and then calls
 * AppFlow.exitApp, so the dialog is closed before the exit path runs.
 */
package com.jalnoren.dialog;

import android.app.Dialog;
import android.view.View;

class DownloadLaterListener implements View.OnClickListener {
    final DownloadDialog owner;
    final Dialog dialog;

    DownloadLaterListener(DownloadDialog downloadDialog, Dialog dialog) {
        this.owner = downloadDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        AppFlow.exitApp();
    }
}
