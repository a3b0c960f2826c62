package com.jalnoren.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告配置: banner placement, ad time windows (Unix seconds), values kept in {@link CacheUtil},
 * and the ad analytics (Umeng) reports.
 */
public class AdConfig {
    /** 平台码 (Android) */
    public static final String PLATFORM_CODE = "2";
    /** 默认 banner 位置: bottom centre */
    public static int defaultPosition = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /** banner 布局参数, placed by the given Gravity */
    public static ViewGroup.LayoutParams buildLayoutParams(int gravity) {
        // Both sides wrap content. Only the gravity places the banner inside a FrameLayout parent.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    public static ViewGroup.LayoutParams getBannerLayoutParams(int type) {
        return buildLayoutParams(type);
    }

    /** 默认 banner 类型 (meta-data BANNER_DEFAULT, 0 = none) */
    public static int getBannerDefault() {
        // An absent key or a non-int value gives 0.
        return App.get().metaData.getInt("BANNER_DEFAULT", 0);
    }

    public static String getChannelId() {
        return App.get().channelId;
    }

    /** 模块开关的默认值: the platform code */
    public static String loadConfig() {
        return PLATFORM_CODE;
    }

    /** 排除的应用: meta-data AD_EXCLUDE_APPS, comma separated app keys */
    public static List<String> getAdLocations() {
        // Example: " a, ,b " gives [a, b]. An absent key gives "" and so an empty list.
        String apps = App.get().metaData.getString("AD_EXCLUDE_APPS", "");
        List<String> list = new ArrayList<>();
        for (String app : Arrays.asList(apps.split(","))) {
            if (!TextUtils.isEmpty(app.trim())) {
                list.add(app.trim());
            }
        }
        return list;
    }

    /** 当前时间是否在 [start, end] (Unix seconds); an empty bound is open */
    public static boolean isInTimeRange(String start, String end) {
        try {
            // Seconds, so the bounds must be Unix seconds, not milliseconds.
            long now = System.currentTimeMillis() / 1000;
            // Both bounds are inclusive. For example, start "100" matches when now is 100. Two
            // empty bounds always match.
            boolean afterStart = TextUtils.isEmpty(start) || now >= Long.parseLong(start.trim());
            boolean beforeEnd = TextUtils.isEmpty(end) || now <= Long.parseLong(end.trim());
            return afterStart && beforeEnd;
        } catch (NumberFormatException e) {
            // One unparsable bound makes the whole check false, even if the other bound is empty.
            return false;
        }
    }

    /** 尚未开始 */
    public static boolean isBeforeStart(String start) {
        try {
            // An empty or unparsable start counts as already started.
            return !TextUtils.isEmpty(start) && System.currentTimeMillis() / 1000 < Long.parseLong(start.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 年龄段文字, e.g. "3" gives "3岁" */
    public static String getAgeText(String mediaAge) {
        return TextUtils.isEmpty(mediaAge) ? "" : mediaAge + "岁";
    }

    public static String getAgeDesc(String mediaAge) {
        return getAgeText(mediaAge);
    }

    public static void putString(String key, String value) {
        CacheUtil.putString(key, value);
    }

    /** 读取数值, 0 when absent or not a number */
    public static long getLong(String key) {
        try {
            // An absent key reads as "0". A stored non-number also gives 0.
            return Long.parseLong(CacheUtil.getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int getInt(String key) {
        // The narrowing cast wraps values outside the int range.
        return (int) getLong(key);
    }

    /** 记录黑名单建立后经过的秒数 */
    public static void saveElapsedTime(int adPosition, long seconds) {
        CacheUtil.putString("ELAPSED_TIME_" + adPosition, String.valueOf(seconds));
    }

    /** 统计事件 with a label */
    public static void recordEvent(String eventId, String label) {
        AnalyticsManager.getInstance().sendEvent(eventId, label);
    }

    public static void sendEvent(String eventId, String label) {
        recordEvent(eventId, label);
    }

    /** 渠道事件: the label keyed by the channel */
    public static void recordChannelEvent(String eventId, String label) {
        Map<String, String> map = new HashMap<>();
        // The channel is the map key and the label its value, so one event carries one channel
        // entry.
        map.put(App.get().channel, label);
        AnalyticsManager.getInstance().sendEvent(eventId, map);
    }

    /** 下载错误码 */
    public static void reportErrorCode(String errorCode) {
        Logger.error("download error code = " + errorCode);
    }

    /** 福利请求错误 */
    public static void saveConfig(String error) {
        Logger.error("welfare request error = " + error);
    }
}
