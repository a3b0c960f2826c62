/*
 * Bridges ConfirmDialog to MediaDialog: confirming starts the download and reports the click,
 * while cancelling does nothing.
 */
package com.jalnoren.plugin.parentcenter.dialog;

class MediaDialogCallback implements ConfirmDialog.ConfirmListener {
    final MediaDialog dialog;

    MediaDialogCallback(MediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.startDownload();
    }

    @Override
    public void onCancel() {

    }
}
