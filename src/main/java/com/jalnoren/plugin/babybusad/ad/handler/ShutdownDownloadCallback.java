/*
 * Receives download events for a shutdown-screen ad image and passes them to the owning
 * ShutdownAdHandler. Start and completion are logged as ad events through the handler, and success
 * also saves the local record and calls routeByMediaType. Failure is only written to the debug
 * log.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * Description : 退屏广告图片下载回调
 */
class ShutdownDownloadCallback extends AdLoader.DownloadCallback {

    /**
     * 退屏广告处理逻辑
     */
    final ShutdownAdHandler shutdownAd;

    /**
     * 构造方法
     *
     * @param shutdownAd 退屏广告处理逻辑
     */
    ShutdownDownloadCallback(ShutdownAdHandler shutdownAd) {
        // The qualified super call binds this inner DownloadCallback to the handler as its
        // enclosing AdLoader.
        shutdownAd.super();
        this.shutdownAd = shutdownAd;
    }

    @Override
    public void onStart(ADDetailBean adDetailBean) {
        shutdownAd.logDownloadStart(adDetailBean);
    }

    @Override
    public void onSuccess(ADDetailBean adDetailBean, DownloadInfo result) {
        Logger.debug(shutdownAd.logTag, "图片下载完成 ＝ " + adDetailBean.getId());
        shutdownAd.saveLocalRecord(adDetailBean);
        shutdownAd.routeByMediaType();
        shutdownAd.logDownloadComplete(adDetailBean);
    }

    @Override
    public void onFailure(ADDetailBean adDetailBean, DownloadInfo result) {
        Logger.debug(shutdownAd.logTag, "图片下载失败");
    }
}
