/*
 * Handles Baidu banner callbacks for the AdView that buildAdView01 creates. Only the show and
 * close callbacks act: they record an exposure and keep the BannerAdManager close button in step
 * with the banner. The ready, failure, click and switch callbacks do nothing.
 */
package com.jalnoren.plugin.bbada000;

import com.jalnoren.ads.BannerAdManager;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.Logger;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

/**
 * 百度广告监听
 */
class BannerAdViewListener implements AdViewListener {
    final PluginBBAdA000 plugin;

    BannerAdViewListener(PluginBBAdA000 plugin) {this.plugin = plugin;}

    /**
     * 广告加载完毕
     *
     * @param adView adView
     */
    @Override
    public void onAdReady(AdView adView) {
    }

    /**
     * 广告数据请求成功,并开始展示
     *
     * @param jsonObject jsonObject
     */
    @Override
    public void onAdShow(JSONObject jsonObject) {
        Logger.debug("onAdShow");
        // An exposure event is sent on every show, before the close button appears.
        AnalyticsManager.getInstance().sendEvent("637A2D2C65347CC1C042479171C272AB", "banner广告曝光");
        BannerAdManager.getInstance().showCloseButton();
    }

    /**
     * 加载失败的回调
     *
     * @param reason reason
     */
    @Override
    public void onAdFailed(String reason) {
        // 广告加载失败
    }

    /**
     * 用户点击事件的回调
     *
     * @param jsonObject jsonObject
     */
    @Override
    public void onAdClick(JSONObject jsonObject) {
        // 点击广告之后回调
    }

    @Override
    public void onAdSwitch() {
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        // Hides the close button again when the banner closes, undoing what onAdShow did.
        BannerAdManager.getInstance().hideCloseButton();
    }

}
