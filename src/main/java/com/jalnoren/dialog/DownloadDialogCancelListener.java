/*
 * Cancel listener for the download dialog that keeps a reference to its DownloadDialog and does
 * nothing when the dialog is cancelled.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class DownloadDialogCancelListener implements DialogInterface.OnCancelListener {
    final DownloadDialog owner;

    DownloadDialogCancelListener(DownloadDialog downloadDialog) {
        this.owner = downloadDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
