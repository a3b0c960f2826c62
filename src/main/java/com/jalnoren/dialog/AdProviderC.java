/*
 * Passes show and remove on to the banner plug-in by reflection; nothing happens when the plug-in
 * is not registered.
 */
package com.jalnoren.dialog;

/**
 * banner 插件 PluginBBAdA000（百度 / 广点通）的反射调用
 */
public class AdProviderC extends AdBase {
    private static final String PLUGIN = "com.jalnoren.plugin.bbada000.PluginBBAdA000";

    public static void showAd(int position) {
        callPlugin(PLUGIN, "addAd", position);
    }

    public static void removeAd() {
        callPlugin(PLUGIN, "removeAd");
    }
}
