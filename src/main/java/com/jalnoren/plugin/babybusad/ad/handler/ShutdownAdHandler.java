package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;

/**
 * Description : 广告 - 退屏广告的处理
 */
public class ShutdownAdHandler extends AdLoader {

    /**
     * 构造方法
     */
    public ShutdownAdHandler() {
        // Tag used in every debug log from this handler and from its download callback.
        logTag = "退屏";
        folderName = "shutdown/";
        // Position 2 selects the shutdown ad slot; the start-up handler uses 1 and the unlock
        // handler uses 9.
        initForPosition(2);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adDataBean) {
        // Only the common and specage self-ad lists are kept; the shutdown slot takes no
        // third-party ads.
        deferredSelfAds = adDataBean.getCommon();
        filteredSelfAds = adDataBean.getSpecage();
    }

    @Override
    protected void onAdsLoaded() {
        processSelfAds();
    }

    @Override
    protected void onAdDataReady(ADDateBean adDateBean) {
        startSelfAdOnly(adDateBean);
    }

    @Override
    protected void onAdLocalReady(ADDetailBean adDetailBean) {
        Logger.debug(logTag, "文件存在 = " + adDetailBean.getRelativePath());
        Logger.debug(logTag, "文件存在 = " + adDetailBean.getAppKey());
        prepareImagePath(adDetailBean);
    }

    @Override
    protected void onAdNeedDownload(final ADDetailBean adDetailBean) {
        Logger.debug(logTag, "文件不存在");
        // No file name is passed; the callback logs the start and success events and
        // persists the record.
        downloadImage(adDetailBean, null, new ShutdownDownloadCallback(this));
    }

    /**
     * 记录图片开始下载的事件
     * @param adDetailBean 广告详情
     */
    final void logDownloadStart(ADDetailBean adDetailBean) {
        // Event sent when the image download starts.
        logAdEvent("82e62458abc545419d02c0af81770de5", adDetailBean);
    }

    /**
     * 记录图片下载完成的事件
     * @param adDetailBean 广告详情
     */
    final void logDownloadComplete(ADDetailBean adDetailBean) {
        // Event sent after the image download has finished.
        logAdEvent("2a702fa94ac54b44894167896c8dc867", adDetailBean);
    }
}
