/*
 * View click handler for the download dialog that only dismisses the given Dialog; unlike
 * DownloadLaterListener it does not call AppFlow.exitApp.
 */
package com.jalnoren.dialog;

import android.app.Dialog;
import android.view.View;

class DownloadDismissListener implements View.OnClickListener {
    final DownloadDialog owner;
    final Dialog dialog;

    DownloadDismissListener(DownloadDialog downloadDialog, Dialog dialog) {
        this.owner = downloadDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
