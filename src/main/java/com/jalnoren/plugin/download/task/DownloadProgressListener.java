package com.jalnoren.plugin.download.task;

import com.jalnoren.utils.CacheUtil;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

/**
 * Writes the progress of the download as a percentage string into the cache under "progress". "-1"
 * is written for status 4 and "100" for status 5.
 */
final class DownloadProgressListener implements DownloadManager.DownloadCallback {

    @Override
    public void onDownloadEvent(DownloadInfo event) {
        if (event.status == 1) {
            // Example: 512 of 2048 bytes gives "25". The 100L keeps the multiply in long. A
            // totalBytes of 0 throws ArithmeticException.
            CacheUtil.put("progress", String.valueOf(event.currentBytes * 100L / event.totalBytes));
        } else if (event.status == 4) {
            CacheUtil.put("progress", "-1");
        } else if (event.status == 5) {
            CacheUtil.put("progress", "100");
        }
    }
}
