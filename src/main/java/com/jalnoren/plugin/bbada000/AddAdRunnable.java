/*
 * Posted to the UI thread by PluginBBAdA000.addAd; it asks BannerAdManager to show the banner of
 * the given type.
 */
package com.jalnoren.plugin.bbada000;

import com.jalnoren.ads.BannerAdManager;

/**
 * 添加广告
 */
class AddAdRunnable implements Runnable {
    final PluginBBAdA000 plugin;
    final Integer adType;

    AddAdRunnable(PluginBBAdA000 plugin, Integer adType) {
        this.plugin = plugin;
        this.adType = adType;
    }

    @Override
    public void run() {
        BannerAdManager.getInstance().show(adType);
    }
}
