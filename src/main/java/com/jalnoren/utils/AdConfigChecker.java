package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 广告与渠道策略, and package checks: switches come from App fields and meta-data, package
 * state from the PackageManager, downloaded-apk state from {@link CacheUtil}.
 */
public class AdConfigChecker {
    /** 两次打开盒子的最短间隔 (ms) */
    private static final long BOX_OPEN_INTERVAL = 1000;
    private static final String APK_STATE_PREFIX = "apk_state_";

    /** 正式(非调试)模式 */
    public static boolean check() {
        return !App.get().isDebug;
    }

    /** Google 渠道: the build carries meta-data and_google_ad_type */
    public static boolean isGoogleChannel() {
        return !TextUtils.isEmpty(App.get().metaData.getString("and_google_ad_type"));
    }

    public static boolean useGoogleAd() {
        return isGoogleChannel();
    }

    /** 广告被关闭 */
    public static boolean isAdBlocked() {
        return App.get().adsDisabled;
    }

    /** 从乐园(world)启动 */
    public static boolean isJalnorenWorld() {
        return App.get().isFromWonderland;
    }

    /**
     * 系统息屏时间模式 (meta-data USE_SYSTEM_SCREEN_TIMEOUT): the screen is not kept on; the
     * system timeout is raised while the app is in front and restored after.
     */
    public static boolean useSystemScreenTimeout() {
        return App.get().metaData.getBoolean("USE_SYSTEM_SCREEN_TIMEOUT");
    }

    public static boolean shouldExtendScreenTimeout() {
        return useSystemScreenTimeout();
    }

    /** 距上次打开盒子不足间隔时限制打开 */
    public static boolean isOpenRestricted(long now) {
        // now must come from the same millisecond clock as lastBoxOpenTime. Example: 500 ms after
        // the last open gives true, 1000 ms gives false.
        return now - App.get().lastBoxOpenTime < BOX_OPEN_INTERVAL;
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 is enough, since only a lookup that does not throw is needed.
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    public static boolean isListed(String packageName) {
        return isAppInstalled(packageName);
    }

    public static boolean isWeixinInstalled() {
        return isAppInstalled("com.tencent.mm");
    }

    /** 已安装应用的 versionCode, -1 when not installed */
    public static int getVersionCode(String packageName) {
        try {
            // Any failure, a null name included, gives -1.
            return App.get().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** 启动应用; finishCurrent also closes the current screen */
    public static void launchApp(String packageName, boolean finishCurrent) {
        // Null when the package is missing or has no launcher activity. Nothing is started then.
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.warn("no launcher for " + packageName);
            return;
        }
        // Needed because the start goes through the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        Activity current = App.get().currentActivity;
        // The current screen is finished only after the start, so a failed lookup never closes it.
        if (finishCurrent && current != null) {
            current.finish();
        }
    }

    public static void openApp(String packageName, boolean finishCurrent) {
        launchApp(packageName, finishCurrent);
    }

    public static boolean isApkFile(String path) {
        // Case-insensitive, so "x.APK" matches. A null path gives false.
        return path != null && path.toLowerCase().endsWith(".apk");
    }

    /** 安装包是否完整 (the package manager can parse it) */
    public static boolean isApkComplete(String path) {
        // Null when the file is missing, truncated or not a parsable package.
        PackageInfo info = App.get().getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null;
    }

    /** 可下载: this channel downloads through the store (only the app key is known) */
    public static boolean isDownloadable(String appKey) {
        // Both conditions are required. An empty app key is never downloadable.
        return ChannelHelper.isStoreDownload() && !TextUtils.isEmpty(appKey);
    }

    public static void startDownload(String appKey) {
        ChannelHelper.openStore(appKey);
    }

    /** 统计上报: event appKey with the stat key as label */
    public static void reportStat(String appKey, String statKey) {
        AdConfig.recordEvent(appKey, statKey);
    }

    /** 记录安装包下载状态 */
    public static void updateApkState(String packageName, boolean downloaded) {
        if (downloaded) {
            // Only the value "1" counts as downloaded in isValidApkUrl.
            CacheUtil.putString(APK_STATE_PREFIX + packageName, "1");
        } else {
            // The key is removed instead of storing "0", so the check falls back to its "" default
            // and gives false.
            CacheUtil.remove(APK_STATE_PREFIX + packageName);
        }
    }

    public static void markComplete(String downloadId) {
        // Stored under the same prefix, so the id must match the name later passed to
        // isValidApkUrl.
        updateApkState(downloadId, true);
    }

    /** 安装包已下载过 (state kept by updateApkState/markComplete) */
    public static boolean isValidApkUrl(String packageName) {
        return "1".equals(CacheUtil.getString(APK_STATE_PREFIX + packageName, ""));
    }

    /** 远程安装包大小; no size is recorded for a package, so 0 (unknown) */
    public static long getRemoteSize(String packageName) {
        return 0L;
    }

    /** 福利提示: shows the time text; the request code is logged with it */
    public static void checkAd(String time, int requestCode) {
        Logger.log("checkAd " + requestCode + " time = " + time);
        // The log line is written even when there is no time text, and no toast is shown then.
        if (!TextUtils.isEmpty(time)) {
            ToastUtil.show(time);
        }
    }
}
