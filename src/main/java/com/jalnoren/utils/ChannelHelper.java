package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 渠道下载: store channels (Google builds) send downloads to the app store; other channels
 * open the download link.
 */
public class ChannelHelper {

    public static boolean isStoreDownload() {
        return AdConfigChecker.isGoogleChannel();
    }

    public static boolean isJumpChannel() {
        return isStoreDownload();
    }

    public static boolean isSpecialChannel() {
        return isStoreDownload();
    }

    /** 打开应用市场详情页 */
    public static void openStore(String packageName) {
        open(Uri.parse("market://details?id=" + packageName));
    }

    /** 开通道: opens the link, or the store page when there is no link */
    public static void openChannel(String url, String appKey, String appName, String tag, int type) {
        Logger.log("openChannel " + tag + "|" + type + "|" + appName);
        if (TextUtils.isEmpty(url)) {
            openStore(appKey);
        } else {
            open(Uri.parse(url));
        }
    }

    public static void downloadApp(String appLink, String appKey, String appName, String statTag, String openType) {
        if (isJumpChannel()) {
            openStore(appKey);
        } else {
            // parseType turns an openType of "2" into 2; null or unparsable text becomes 0.
            openChannel(appLink, appKey, appName, statTag, parseType(openType));
        }
    }

    /** 下载应用 (from the download prompt) */
    public static void startDownload(String appName, String url, String iconUrl, String appKey, String extra) {
        if (isStoreDownload()) {
            openStore(appKey);
        } else {
            // The extra string is passed on as the log tag, and the type is fixed at 1.
            openChannel(url, appKey, appName, extra, 1);
        }
    }

    private static int parseType(String openType) {
        try {
            return Integer.parseInt(openType);
        } catch (Exception e) {
            return 0;
        }
    }

    private static void open(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed because the Application context, not an Activity, starts the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
