package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * MV 图片下载回调
 */
class MvImageListener extends AdLoader.DownloadCallback {
    final MvRecommendAdLoader the;

    MvImageListener(MvRecommendAdLoader that) {
        that.super();
        this.the = that;
    }

    @Override
    public void onStart(ADDetailBean adDetail) {

    }

    @Override
    public void onSuccess(ADDetailBean adDetail, DownloadInfo downloadInfo) {
        // Saving the record before updateAllAgeList lets the stored selection use the downloaded file.
        Logger.log(the.logTag, "图片下载完成" + " ＝ " + adDetail.getId());
        the.saveLocalRecord(adDetail);
        the.updateAllAgeList();
    }

    @Override
    public void onFailure(ADDetailBean adDetail, DownloadInfo downloadInfo) {
        Logger.log(the.logTag, "图片下载失败");
    }
}
