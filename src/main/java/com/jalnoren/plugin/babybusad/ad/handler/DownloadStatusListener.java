package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 文件下载回调
 */
class DownloadStatusListener implements DownloadManager.DownloadCallback {
    final AdLoader the;
    final ADDetailBean bean;
    final String savePath;
    final AdLoader.DownloadCallback listener;

    DownloadStatusListener(AdLoader that, ADDetailBean bean, String savePath, AdLoader.DownloadCallback listener) {
        this.the = that;
        this.bean = bean;
        this.savePath = savePath;
        this.listener = listener;
    }

    @Override
    public void onDownloadEvent(DownloadInfo info) {
        // Status 5: the bean's image path is updated to savePath before the listener runs, so the
        // listener sees the local file path.
        if (info.status == 5) {
            the.setImagePath(bean, savePath);
            Logger.log(the.logTag, "下载成功 ident = " + bean.getIdent());
            listener.onSuccess(bean, info);
        } else if (info.status == 4) {
            Logger.log(the.logTag, "下载失败 ident = " + bean.getIdent());
            listener.onFailure(bean, info);
            AdConfig.reportErrorCode(info.errorCode + "");
        }
    }
}
