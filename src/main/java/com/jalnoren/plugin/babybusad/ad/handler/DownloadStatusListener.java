/*
 * Bridges DownloadManager status events for one ad file to an AdLoader.DownloadCallback. On
 * completion it points the bean's image at the saved path and then reports success. On failure it
 * reports to the callback and sends the download's error code to AdConfig. Every other status is
 * ignored.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 文件下载回调
 */
class DownloadStatusListener implements DownloadManager.DownloadCallback {
    final AdLoader loader;
    final ADDetailBean bean;
    final String savePath;
    final AdLoader.DownloadCallback listener;

    DownloadStatusListener(AdLoader loader, ADDetailBean bean, String savePath, AdLoader.DownloadCallback listener) {
        this.loader = loader;
        this.bean = bean;
        this.savePath = savePath;
        this.listener = listener;
    }

    @Override
    public void onDownloadEvent(DownloadInfo info) {
        if (info.status == DownloadManager.STATUS_COMPLETE) {
            // The image path is set before onSuccess, so the callback already sees the bean
            // pointing at savePath.
            loader.setImagePath(bean, savePath);
            Logger.log(loader.logTag, "下载成功 ident = " + bean.getIdent());
            listener.onSuccess(bean, info);
        } else if (info.status == DownloadManager.STATUS_FAILED) {
            Logger.log(loader.logTag, "下载失败 ident = " + bean.getIdent());
            listener.onFailure(bean, info);
            // The int error code becomes a string by concatenation, for example 404 gives "404",
            // and it is reported after the callback has run.
            AdConfig.reportErrorCode(info.errorCode + "");
        }
    }
}
