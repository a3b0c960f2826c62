/*
 * Calls the static showTV method of the TV plugin class by reflection; if that fails it prints a
 * message to System.err and returns normally.
 */
package com.jalnoren.dialog;

import com.jalnoren.utils.ReflectUtil;

/**
 * Opens the TV plugin through reflection.
 */

public class TvPluginLoader {

    public static void showTv() {
        try {
            ReflectUtil.invokeStatic("com.jalnoren.plugin.tv.PluginTV", "showTV");
        } catch (Exception e) {
            System.err.println("[TVBo] instance class fail!");
        }
    }

}
