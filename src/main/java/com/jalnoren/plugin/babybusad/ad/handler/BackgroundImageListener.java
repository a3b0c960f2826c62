/*
 * Handles download events for a rest ad's background image on behalf of RestAdLoader. A start is
 * only logged, a success marks the image half of the ad as done through addAd, and a failure does
 * nothing.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 背景图下载回调
 */
class BackgroundImageListener extends AdLoader.DownloadCallback {
    final RestAdLoader owner;

    BackgroundImageListener(RestAdLoader owner) {
        // DownloadCallback is an inner class of AdLoader, so the qualified super call binds it to
        // this owning loader instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onStart(ADDetailBean adDetail) {
        Logger.log(owner.logTag, "下载图片");
    }

    @Override
    public void onSuccess(ADDetailBean adDetail, DownloadInfo downloadInfo) {
        // 更新图片下载完成
        owner.addAd(adDetail);
    }

    @Override
    public void onFailure(ADDetailBean adDetail, DownloadInfo downloadInfo) {

    }
}
