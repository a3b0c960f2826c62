/*
 * Handles the download of a rest ad's sound zip. Start and success each send an analytics event
 * with the ad id. A successful download is unzipped through RestAdLoader.unzipAd, and
 * UnzipResultListener then marks the sound ready. A failure does nothing.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 音效下载回调
 */
class ZipResourceListener extends AdLoader.DownloadCallback {
    final RestAdLoader owner;

    ZipResourceListener(RestAdLoader owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onStart(ADDetailBean adDetail) {
        Logger.log(owner.logTag, "下载zip");
        // 广告开始下载 ZIP 包
        AnalyticsManager.getInstance().sendEvent("e5c7f4951a794778ae0102a1158fa5f7", adDetail.getId());
    }

    @Override
    public void onSuccess(ADDetailBean adDetail, DownloadInfo downloadInfo) {
        // 广告 ZIP 包下载完成
        AnalyticsManager.getInstance().sendEvent("e01aaacf48594dbd9d3573036f006ad8", adDetail.getId());
        // 解压ZIP
        owner.unzipAd(adDetail.getFolderPath() + "/" + adDetail.getZipName(), adDetail, new UnzipResultListener(this));
    }

    @Override
    public void onFailure(ADDetailBean adDetail, DownloadInfo downloadInfo) {

    }
}
