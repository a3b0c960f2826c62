/*
 * Receives welcome zip downloads and hands the saved file to the manager for unzipping, with a
 * callback that accepts the ad. Start and failure do nothing.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.download.DownloadInfo;

/**
 * 描述：欢迎页 zip 包下载监听，下载完成后解压
 * <p>
 */

class WelcomeAdListener extends AdLoader.DownloadCallback {

    final WelcomeAdManager owner;

    WelcomeAdListener(WelcomeAdManager manager) {
        manager.super();
        owner = manager;
    }

    @Override
    public void onStart(ADDetailBean ad) {

    }

    @Override
    public void onSuccess(ADDetailBean ad, DownloadInfo info) {
        owner.unzipAd(info.filePath, ad, new WelcomeAdUnzipCallback(this));
    }

    @Override
    public void onFailure(ADDetailBean ad, DownloadInfo info) {

    }
}
