/*
 * Posted to the UI thread by PluginBBAdA000.removeAd; it hides the banner through BannerAdManager.
 */
package com.jalnoren.plugin.bbada000;

import com.jalnoren.ads.BannerAdManager;

/**
 * 移除广告
 */
class RemoveAdRunnable implements Runnable {
    final PluginBBAdA000 plugin;

    RemoveAdRunnable(PluginBBAdA000 plugin) {this.plugin = plugin;}

    @Override
    public void run() {
        BannerAdManager.getInstance().hide();
    }
}
