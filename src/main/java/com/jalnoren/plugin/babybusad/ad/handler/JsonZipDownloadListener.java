/*
 * Turns DownloadManager events for a JSON zip download into loader calls. Only completion reaches
 * the loader, through onJsonDownloaded with the download info; failure and the connected status
 * are just logged.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;
import com.jalnoren.utils.Logger;

/**
 * JSON zip 下载回调
 */
class JsonZipDownloadListener implements DownloadManager.DownloadCallback {
    final JsonZipDownloadTask task;

    JsonZipDownloadListener(JsonZipDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDownloadEvent(DownloadInfo info) {
        if (info.status == DownloadManager.STATUS_COMPLETE) {
            Logger.log(task.loader.logTag, "json zip下载成功");
            // The whole DownloadInfo is passed on, so the loader reads the saved file's details
            // from it.
            task.loader.onJsonDownloaded(info);
        } else if (info.status == DownloadManager.STATUS_FAILED) {
            Logger.log(task.loader.logTag, "json zip下载失败");
        } else if (info.status == DownloadManager.CONNECTED_STATUS) {
            Logger.log(task.loader.logTag, "json zip开始下载");
        }
    }
}
