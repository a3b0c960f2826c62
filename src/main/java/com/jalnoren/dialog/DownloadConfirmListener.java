/*
 * Confirm-button handler for a download dialog: on Wi-Fi it logs a click event, notifies AppFlow,
 * starts the download with the app details held on the owning DownloadDialog, then closes the
 * dialog. Off Wi-Fi it only shows a toast and leaves the dialog open, so the user can retry after
 * connecting.
 */
package com.jalnoren.dialog;

import android.app.Dialog;
import android.view.View;

import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.ChannelHelper;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ToastUtil;

class DownloadConfirmListener implements View.OnClickListener {
    final DownloadDialog owner;
    final String name;
    final Dialog dialog;

    DownloadConfirmListener(DownloadDialog downloadDialog, String name, Dialog dialog) {
        this.owner = downloadDialog;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isWifiConnected()) {
            // Special channels log through recordEvent and all others through sendEvent; both
            // events carry the dialog's appKey.
            if (ChannelHelper.isSpecialChannel())
                AdConfig.recordEvent("E23EAF6B0D710F0590ABF91B1E10E170", owner.appKey);
            else
                AdConfig.sendEvent("a9862bd23d429448ddf7b3305671d5b4", owner.appKey);
            AppFlow.onDownloadClick(this.name);
            ChannelHelper.startDownload(owner.appName, owner.url, owner.iconUrl, owner.appKey, owner.extra);
            this.dialog.dismiss();
        } else {
            ToastUtil.show("保护流量安全禁止下载：您当前在非wifi状态下");
        }
    }
}
