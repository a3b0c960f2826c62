package com.jalnoren.plugin.bbada000;

import com.jalnoren.ads.BannerAdManager;
import com.qq.e.ads.banner.BannerADListener;

/**
 * 广点通广告监听
 */
class GdtBannerListener implements BannerADListener {
    /**
     * Reaches back to the plugin so a no-fill result can reload its banner.
     */
    final PluginBBAdA000 plugin;

    GdtBannerListener(PluginBBAdA000 plugin) {this.plugin = plugin;}

    /**
     * 广告加载完毕
     */
    @Override
    public void onADReceiv() {
    }

    @Override
    public void onADExposure() {
        BannerAdManager.getInstance().showCloseButton();
    }

    @Override
    public void onADClosed() {
        BannerAdManager.getInstance().hideCloseButton();
    }

    /**
     * Called when clicked
     */
    @Override
    public void onADClicked() {
    }

    /**
     * 请求广告成功但没有返回广告的回调
     *
     * @param errorCode errorCode
     */
    @Override
    public void onNoAD(int errorCode) {
        // Only a no-fill result triggers a reload. Other error codes leave the banner empty.
        if (errorCode == 501) {
            plugin.bannerView.loadAD();
        }
    }

    /**
     * Called when leave the APP
     */
    @Override
    public void onADLeftApplication() {

    }

    /**
     * Called when a fullscreen view will be launched
     */
    @Override
    public void onADOpenOverlay() {

    }

    /**
     * Called when a fullscreen view was closed
     */
    @Override
    public void onADCloseOverlay() {
        // The banner is in view again after the full-screen view, so its close button shows again.
        BannerAdManager.getInstance().showCloseButton();
    }

}
