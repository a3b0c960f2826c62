/*
 * Sends analytics events for a download started with counting on. The connected status sends one
 * start event. Completion with a non-empty URL sends two events and removes the cache entry keyed
 * by the finished file path. Every event carries the id given at construction, which
 * startApkDownload fills with the file path. Other statuses are ignored.
 */
package com.jalnoren.download;

import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.CacheUtil;

/**
 * 埋点上报-下载状态监听回调
 */
class EventReportCallback implements DownloadManager.DownloadCallback {
    EventReportCallback(DownloadManager manager, String downloadId) {
        this.manager = manager;
        this.downloadId = downloadId;
    }

    @Override
    public void onDownloadEvent(DownloadInfo info) {
        //已连接，开始下载
        if (info.status == DownloadManager.CONNECTED_STATUS) {
            //不为空，发送开始下载埋点
            if (!TextUtils.isEmpty(info.getUrl())) {
                AnalyticsManager.getInstance().sendEvent(
                        "2686f9a84b944180a6ce37c823e9504a",
                        this.downloadId);
            }
        }
        //下载完成，进行分析统计回调
        else if (info.status == DownloadManager.STATUS_COMPLETE) {
            //不为空，发送完成下载埋点
            if (!TextUtils.isEmpty(info.getUrl())) {
                AnalyticsManager.getInstance().sendEvent(
                        "43ab0289fdd04d4ca33d75d990c04f49",
                        this.downloadId);
                AnalyticsManager.getInstance().sendEvent(
                        "ddd74ab3f4554463a73b1b0a204871d7",
                        this.downloadId);
                CacheUtil.remove(info.filePath + info.suffix);
            }
            // Runs on every completion, even when the URL is empty and no event was sent.
            AdConfigChecker.markComplete(this.downloadId);
        }
    }

    final DownloadManager manager;
    final String downloadId;
}
