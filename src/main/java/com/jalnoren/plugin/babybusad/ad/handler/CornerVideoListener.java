/*
 * Listens to corner video downloads: it sends events on start and success, sets the video flag,
 * and adds the ad only if the icon is already marked "1", so the later of the two downloads
 * completes the ad.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.download.DownloadInfo;

/**
 * 描述：左下角广告视频下载监听
 * <p>
 */

class CornerVideoListener extends AdLoader.DownloadCallback {

    final CornerAdManager owner;

    CornerVideoListener(CornerAdManager manager) {
        // The manager serves as the enclosing instance of AdLoader's inner callback class.
        manager.super();
        owner = manager;
    }

    @Override
    public void onStart(ADDetailBean ad) {
        AnalyticsManager.getInstance().sendEvent("dfe6565b101b4746bd3c12ef5d82ba45");
    }

    @Override
    public void onSuccess(ADDetailBean ad, DownloadInfo info) {
        ad.setVideoIsDownloaded(true);
        if ("1".equals(ad.getImageIsDownloaded())) {
            owner.addAd(ad);
        }
        Logger.log(owner.logTag, "视频下载完成");
        AnalyticsManager.getInstance().sendEvent("805a3a3b7c124c66ad80b1ffc673a32a");
    }

    @Override
    public void onFailure(ADDetailBean ad, DownloadInfo info) {
        Logger.log(owner.logTag, "视频下载失败");
    }
}
