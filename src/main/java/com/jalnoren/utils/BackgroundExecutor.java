package com.jalnoren.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;

import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行与设备/资源工具: runs work on one background thread, posts results to the main
 * thread, and answers device (language, maker, size) and resource lookups.
 */
public class BackgroundExecutor {
    /**
     * One thread, so tasks run one at a time in submission order. A slow task delays all later
     * ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** 后台执行 */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /** 主线程执行 (callbacks that touch views) */
    public static void post(Runnable runnable) {
        UIUtil.runOnUiThread(runnable);
    }

    /**
     * 系统语言: the language code ("zh", "en"...); traditional Chinese (TW, HK, MO or the Hant
     * script) gives "zh_" plus the region, e.g. "zh_TW".
     */
    public static String getLanguage() {
        Locale locale = App.get().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Examples: zh-TW gives "zh_TW", zh-HK gives "zh_HK", zh with the Hant script and no
        // region gives "zh_TW", zh-CN gives "zh".
        if ("zh".equals(language) && ("Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country))) {
            return language + "_" + (TextUtils.isEmpty(country) ? "TW" : country);
        }
        return language;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 应用版本号 versionCode, 0 if unknown */
    public static int getVersionCode() {
        try {
            return App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Logger.logException(e);
            return 0;
        }
    }

    /** 当前版本名 versionName */
    public static String getCurrentVersion() {
        return App.get().versionName;
    }

    public static int dp(int dp) {
        // Rounded to the nearest pixel. For example, 10 dp at density 2.75 is 27.5, which becomes
        // 28.
        return Math.round(dp * App.get().getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    public static boolean isTablet() {
        // 600 dp smallest width is the tablet threshold.
        return App.get().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** 应用是否被系统限制后台运行 (API 28+) */
    public static boolean isRestricted() {
        // isBackgroundRestricted exists only from API 28, so older systems report not restricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }

    public static int getResourceId(String type, String name) {
        // Returns 0 when there is no resource of that type and name in this package.
        return App.get().getResources().getIdentifier(name, type, App.get().getPackageName());
    }

    /** 按名称取本地化文字 (string resource); "" when there is none */
    public static String getString(String key) {
        int id = getResourceId("string", key);
        return id == 0 ? "" : App.get().getString(id);
    }

    public static String getStringByName(String key) {
        return getString(key);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    /** 作息时间选项 (string resource) 的文字, the form the settings are stored in */
    public static String formatTime(int resId) {
        return getString(resId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(int resId) {
        return App.get().getResources().getColor(resId);
    }

    public static void setBackgroundRes(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void setResourceId(View view, int resId) {
        setBackgroundRes(view, resId);
    }

    /** 读取 assets 图片; null when it cannot be read */
    public static Drawable loadDrawable(String assetPath) {
        InputStream in = null;
        try {
            in = App.get().getAssets().open(assetPath);
            // Null when the stream is not a decodable image.
            return Drawable.createFromStream(in, assetPath);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } finally {
            // Closed on success and failure. in is null when open failed.
            IOUtil.close(in);
        }
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    /** 显示本地图片文件 */
    public static void setImagePath(ImageView view, String filePath) {
        // decodeFile gives null for an unreadable file, which clears the image.
        view.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }
}
