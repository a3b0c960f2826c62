/*
 * Starts the ad plugin once the switch request has finished. It picks the Google or in-house ad
 * plugin class name, finds that plugin in PluginRegistry, and invokes its startUp method by
 * reflection. Each call invokes startUp again.
 */
package com.jalnoren.ads;

import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ReflectUtil;

/**
 * 职责：开屏广告管理器（统一 GoogleAd 和独立广告中 startUp 的反射调用）
 */
public class SplashAdManager {

    private SplashAdManager() {
    }

    private static class InstanceHolder {
        private static final SplashAdManager instance = new SplashAdManager();
    }

    /**
     * Both AdConfigManager.applyOpenType and OpenTypeCallback.onError reach the startAdSystem
     * method below through this accessor.
     */
    synchronized public static SplashAdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 启动广告系统。
     */
    public void startAdSystem() {
        Logger.debug("广告系统开启");

        String adPluginClassName;
        // The name must match the class name configured under a "plugin_" key, because
        // PluginRegistry keys plugins by that value.
        if (AdConfigChecker.useGoogleAd()) {
            adPluginClassName = "com.jalnoren.plugin.googlead.PluginGoogleAd";
        } else {
            adPluginClassName = "com.jalnoren.plugin.babybusad.PluginJalnorenAd";
        }

        // May be the first registry access, so it can trigger loading every configured plugin.
        if (PluginRegistry.getInstance().hasPlugin(adPluginClassName)) {
            try {
                ActivityLifecycle plugin = PluginRegistry.getInstance().getPlugin(adPluginClassName);
                // startUp is looked up by name at runtime. An exception is printed and swallowed,
                // so callers never see a failed start.
                ReflectUtil.invokeMethod(plugin, "startUp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no matching plugin, only this log records that ads did not start.
            Logger.debug("广告插件不存在: " + adPluginClassName);
        }
    }
}
