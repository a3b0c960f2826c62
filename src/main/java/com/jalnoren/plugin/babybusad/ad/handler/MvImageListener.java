/*
 * Handles an MV recommendation image download. On success the ad's local record is saved and the
 * loader's stored all-age selection is refreshed; on failure the event is only logged and nothing
 * is stored. The start event is ignored.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * MV 图片下载回调
 */
class MvImageListener extends AdLoader.DownloadCallback {
    final MvRecommendAdLoader loader;

    MvImageListener(MvRecommendAdLoader loader) {
        // The qualified super call binds the inner DownloadCallback to this loader instance.
        loader.super();
        this.loader = loader;
    }

    @Override
    public void onStart(ADDetailBean adDetail) {

    }

    @Override
    public void onSuccess(ADDetailBean adDetail, DownloadInfo downloadInfo) {
        // Saving the record before updateAllAgeList lets the stored selection use the downloaded file.
        Logger.log(loader.logTag, "图片下载完成" + " ＝ " + adDetail.getId());
        loader.saveLocalRecord(adDetail);
        loader.updateAllAgeList();
    }

    @Override
    public void onFailure(ADDetailBean adDetail, DownloadInfo downloadInfo) {
        Logger.log(loader.logTag, "图片下载失败");
    }
}
