package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 路径工具: the app's internal base dir and the box's icon and apk files.
 */
public class PathUtil {

    /** 内部存储根目录 (no trailing "/"; relative paths start with "/") */
    public static String getBaseDir() {
        return App.get().getFilesDir().getPath();
    }

    /** 盒子图标 &lt;base&gt;/box/icon/&lt;appKey&gt;.png */
    public static String getIconPath(String appKey) {
        // appKey is used as-is in the name: "abc" gives "<base>/box/icon/abc.png". No directory is
        // created here.
        return getBaseDir() + "/box/icon/" + appKey + ".png";
    }

    /** 盒子安装包 &lt;base&gt;/box/apk/&lt;appKey&gt;.apk */
    public static String getApkPath(String appKey) {
        return getBaseDir() + "/box/apk/" + appKey + ".apk";
    }
}
