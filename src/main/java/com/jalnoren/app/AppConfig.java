package com.jalnoren.app;

import android.os.Environment;

import com.jalnoren.utils.PathUtil;

/**
 * 本地存储路径。Read after App has started (they are taken from its files folder); folders have no
 * trailing "/" except basePath.
 */
public class AppConfig {
    /**
     * Computed once, on first use of the class. internalPath calls App.get(), so touching
     * AppConfig before App.onCreate throws a NullPointerException.
     */
    public static String basePath = PathUtil.getBaseDir() + "/";
    /** 盒子图标 (PathUtil.getIconPath) */
    public static String iconDir = PathUtil.getBaseDir() + "/box/icon";
    /** 盒子安装包 (PathUtil.getApkPath) */
    public static String apkDir = PathUtil.getBaseDir() + "/box/apk";
    /** 资源与安装包的下载目录 */
    public static String downloadDir = PathUtil.getBaseDir() + "/download";
    /** 默认下载目录：按包名保存的安装包放在这里 */
    public static String DEFAULT_DOWNLOAD_DIR = downloadDir;
    /** SD 卡与应用内部存储的根目录（自推广广告的素材目录以 "/" 开头接在后面） */
    public static String sdCardPath = Environment.getExternalStorageDirectory().getPath();
    public static String internalPath = App.get().getFilesDir().getPath();
}
