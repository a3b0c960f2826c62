package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.download.DownloadInfo;

/**
 * 描述：下载监听，下载完成后解压 zip 包
 * <p>
 */

class ZipAdListener extends AdLoader.DownloadCallback {

    final UnlockAdHandler owner;

    /**
     * The explicit outer-instance call is required because DownloadCallback is an inner class of
     * AdLoader, so this callback binds to the given handler.
     */
    ZipAdListener(UnlockAdHandler handler) {
        handler.super();
        owner = handler;
    }

    @Override
    public void onStart(ADDetailBean bean) {
        AnalyticsManager.getInstance().sendEvent("5865125b5c6346cc9e16dbc39fd3746a", bean.getId());
    }

    @Override
    public void onSuccess(ADDetailBean bean, DownloadInfo info) {
        AnalyticsManager.getInstance().sendEvent("74b93e22813344719b7d5923dd67a8ef", bean.getId());
        // Hands the saved path to the owner; no further candidate is processed until the unzip
        // callback fires or the unzip fails.
        owner.unzipAd(info.filePath, bean, new ZipAdUnzipCallback(this));
    }

    /**
     * A failed download leaves the sequence where it stopped, because acceptAd is never called
     * from here.
     */
    @Override
    public void onFailure(ADDetailBean bean, DownloadInfo info) {

    }
}
