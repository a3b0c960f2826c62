package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;

/**
 * Asks to download the newest recommend app, whose login this version needs.
 */
public class DownloadDialog extends ConfirmDialog {

    public interface Listener {
        void onDownloadConfirm();
    }

    public DownloadDialog(Context context, final Listener listener) {
        super(context, "授权登录需要最新版的推荐应用，是否下载？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void confirm() {
                // Only confirm is forwarded; cancel uses the empty default and just closes the
                // dialog.
                listener.onDownloadConfirm();
            }
        });
    }
}
