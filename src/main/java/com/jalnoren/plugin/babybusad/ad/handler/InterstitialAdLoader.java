/*
 * Configures the shared AdLoader flow for the interstitial slot: position 3, files under infix/.
 * Parsed JSON supplies the common list as deferred self ads and the specage list as filtered self
 * ads, and only self ads are processed and started. An ad whose file is already local gets its
 * image path prepared; otherwise its image is downloaded and InterstitialImageListener completes
 * it.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;

/**
 * 首页插屏广告
 */
public class InterstitialAdLoader extends AdLoader {

    public InterstitialAdLoader() {
        logTag = "插屏";
        folderName = "infix/";
        super.initForPosition(3);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adJsonBean) {
        // Both lists are replaced on each parse, not merged with earlier results.
        deferredSelfAds = adJsonBean.getCommon();
        filteredSelfAds = adJsonBean.getSpecage();
    }

    @Override
    protected void onAdsLoaded() {
        processSelfAds();
    }

    @Override
    protected void onAdDataReady(ADDateBean dateBean) {
        startSelfAdOnly(dateBean);
    }

    @Override
    protected void onAdLocalReady(ADDetailBean adDetail) {
        // 文件已存在
        Logger.log(logTag, "文件存在 = " + adDetail.getRelativePath());
        Logger.log(logTag, "文件存在 = " + adDetail.getAppKey());
        // Only the path is prepared here; no download or local record is needed for an existing
        // file.
        prepareImagePath(adDetail);
    }

    @Override
    protected void onAdNeedDownload(ADDetailBean adDetail) {
        // 文件不存在 - 下载图片
        Logger.log(logTag, "文件不存在");
        // No file name is passed; the listener records and routes once the image arrives.
        downloadImage(adDetail, null, new InterstitialImageListener(this));
    }

}
