package com.jalnoren.plugin.download.task;

import com.jalnoren.utils.CacheUtil;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

/**
 * Writes the progress of the download as a percentage string into the cache under "progress". "-1"
 * is written for STATUS_FAILED and "100" for STATUS_COMPLETE.
 */
final class DownloadProgressListener implements DownloadManager.DownloadCallback {

    @Override
    public void onDownloadEvent(DownloadInfo info) {
        if (info.status == DownloadManager.STATUS_DOWNLOADING) {
            // Example: 512 of 2048 bytes gives "25". The 100L keeps the multiply in long. A
            // totalBytes of 0 throws ArithmeticException.
            CacheUtil.put("progress", String.valueOf(info.currentBytes * 100L / info.totalBytes));
        } else if (info.status == DownloadManager.STATUS_FAILED) {
            CacheUtil.put("progress", "-1");
        } else if (info.status == DownloadManager.STATUS_COMPLETE) {
            CacheUtil.put("progress", "100");
        }
    }
}
