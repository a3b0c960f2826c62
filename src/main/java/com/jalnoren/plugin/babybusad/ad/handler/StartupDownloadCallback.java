/*
 * Passes download events for a startup ad image to its StartupAdHandler, keeping the bean that was
 * queued for download next to the one the downloader reports.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * Description : 开屏广告图片下载回调
 */
class StartupDownloadCallback extends AdLoader.DownloadCallback {

    /**
     * 开屏广告处理类
     */
    final StartupAdHandler startupAdHandler;
    final ADDetailBean adBean;

    /**
     * 构造方法
     *
     * @param startupAdHandler 开屏广告处理类
     * @param adDetailBean 广告详情
     */
    StartupDownloadCallback(StartupAdHandler startupAdHandler, ADDetailBean adDetailBean) {
        // The qualified super call makes the handler the enclosing AdLoader of this inner
        // callback.
        startupAdHandler.super();
        this.startupAdHandler = startupAdHandler;
        this.adBean = adDetailBean;
    }

    @Override
    public void onStart(ADDetailBean adDetailBean) {
        // The start event uses the stored bean, not the one passed in.
        startupAdHandler.logDownloadStart(adBean);
    }

    @Override
    public void onSuccess(ADDetailBean adDetailBean, DownloadInfo info) {
        // The completion event uses the reported bean, while the record is saved for the stored
        // bean; handleNextData is then called to move the handler on.
        startupAdHandler.logDownloadComplete(adDetailBean);
        startupAdHandler.saveLocalRecord(adBean);

        startupAdHandler.handleNextData();
        Logger.debug(startupAdHandler.logTag, "图片下载完成--id=" + adDetailBean.getId());
    }

    @Override
    public void onFailure(ADDetailBean adDetailBean, DownloadInfo info) {
        Logger.debug(startupAdHandler.logTag, "图片下载失败--id=" + adDetailBean.getId());
        // Failure only logs: no record is saved and handleNextData is not called.
        startupAdHandler.logDownloadFailed(adDetailBean);
    }
}
