/*
 * Returns the application's label, as loaded by the package manager, as a String.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 应用信息
 */
public class ApkUtil {

    /** 应用名称 (application label) */
    public static String getAppName() {
        return App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()).toString();
    }
}
