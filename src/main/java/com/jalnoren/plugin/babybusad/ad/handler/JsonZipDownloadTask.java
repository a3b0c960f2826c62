/*
 * Runnable that starts a DownloadManager download of an ad position's JSON zip from downloadUrl to
 * savePath. JsonZipDownloadListener routes the outcome back to the same loader through its task
 * reference.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

/**
 * 下载 JSON zip 任务
 */
class JsonZipDownloadTask implements Runnable {
    final AdLoader loader;
    final String downloadUrl, savePath;

    JsonZipDownloadTask(AdLoader loader, String downloadUrl, String savePath) {
        this.loader = loader;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        // Only the URL and the save path come from this task; the two middle arguments are passed
        // as null.
        DownloadInfo info = DownloadManager.getInstance().buildInfoWithType(downloadUrl, null, null, savePath);
        DownloadManager.getInstance().startRunning(info, new JsonZipDownloadListener(this));
    }
}
