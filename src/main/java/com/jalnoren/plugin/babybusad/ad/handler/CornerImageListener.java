/*
 * Listens to corner icon downloads: start and success send events through the manager, and success
 * marks the icon done. A video ad is added only once its video flag is set, so whichever of the
 * two downloads ends last adds it.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.download.DownloadInfo;

/**
 * 描述：左下角广告图片下载监听
 * <p>
 */
class CornerImageListener extends AdLoader.DownloadCallback {

    final CornerAdManager owner;

    CornerImageListener(CornerAdManager manager) {
        manager.super();
        owner = manager;
    }

    @Override
    public void onStart(ADDetailBean ad) {
        owner.logDownloadStart(ad);
    }

    @Override
    public void onSuccess(ADDetailBean ad, DownloadInfo info) {
        owner.logImageDownloaded(ad);
        ad.setImageIsDownloaded("1");
        if ("3".equals(ad.getOpenType())) {
            if (ad.isVideoIsDownloaded()) {
                owner.addAd(ad);
            }
        } else {
            owner.addAd(ad);
        }
        Logger.log(owner.logTag, "图片下载完成");
    }

    @Override
    public void onFailure(ADDetailBean ad, DownloadInfo info) {
        // A failed download is only logged.
        Logger.log(owner.logTag, "图片下载失败");
    }
}
