/*
 * Receives the result of an interstitial image download. On success the ad's local record is saved
 * and control goes back to the loader's media-type routing; on failure the event is only logged.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 插屏图片下载回调
 */
class InterstitialImageListener extends AdLoader.DownloadCallback {
    final InterstitialAdLoader owner;

    InterstitialImageListener(InterstitialAdLoader owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onStart(ADDetailBean adDetail) {

    }

    @Override
    public void onSuccess(ADDetailBean adDetail, DownloadInfo downloadInfo) {
        Logger.log(owner.logTag, "图片下载完成");
        // The record is saved before routeByMediaType, so the routing step runs with the
        // downloaded ad already recorded.
        owner.saveLocalRecord(adDetail);
        owner.routeByMediaType();
    }

    @Override
    public void onFailure(ADDetailBean adDetail, DownloadInfo downloadInfo) {
        Logger.log(owner.logTag, "图片下载失败");
    }
}
