package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalnoren.utils.CacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application and app-wide singleton. At start it loads the manifest meta-data (which also
 * serves as preferences, config and configData) and derives the engine's screen sizes from the
 * display: the game area keeps the 1920x1080 design ratio and the rest is left to the frames.
 */
public class App extends Application {
    private static final float DESIGN_LONG = 1920f;
    private static final float DESIGN_SHORT = 1080f;

    /**
     * Set in onCreate; get() and getInstance() return null before that.
     */
    private static App instance;

    /** SD-card storage switches; off, so the caches live in SharedPreferences and app files. */
    public static boolean useLocalStore;
    public static boolean isDataFileEnabled;
    /** AES-encrypted app secret, from meta-data APP_SECRET. */
    public static String appSecret;

    public Activity currentActivity;
    public Activity mainActivity;
    private final List<Activity> activities = new ArrayList<>();

    public Bundle metaData = new Bundle();
    public Bundle preferences;
    public Bundle configData;

    public int screenWidth;
    public int screenHeight;
    public int sideFrameWidth;
    public int verticalFrameHeight;
    public float density;
    public float scale;
    public float textScale;

    public boolean isPortrait;
    public boolean isLandscape;
    public boolean isDebug;
    public boolean isFromWonderland;
    public boolean permissionCheckDisabled;

    public String appKey;
    public String userId;
    public String channel;
    public String channelId;
    public String versionName;
    public String pendingUninstallPackage;

    public int activityCount;
    public int umengLogCount;
    public long lastActionTime;
    public long lastBoxOpenTime;
    public boolean adsDisabled;
    public boolean nativeCallbackDisabled;
    public boolean isLockLandscape;
    public int startedActivityCount;
    /** The game area inside the window and its margins, for the design-unit layouts. */
    public int rootWidth;
    public int rootHeight;
    public int rootMarginHorizontal;
    public int rootMarginVertical;
    public int horizontalOffset;
    /** The box plug-in's switch (box_state of the media switches). */
    public static boolean isBoxEnabled;
    public boolean isTablet;
    /** Design units beyond the design ratio; 0, as the game area keeps the design ratio. */
    public float widthScale;
    public float offsetScale;
    /** 游戏由 Unity 引擎承载（消息走 UnityPlayer） */
    public boolean isUnity;
    /** banner 固定在默认位置 */
    public boolean fixedBannerPosition;
    /** 通知栏使用 app_icon 图标 */
    public boolean useAppIcon;
    /** 统计会话与事件标签 */
    public String sessionId;
    public String eventLabel;
    /** The remove-banner tip screen's second size table; off, the default table is used. */
    public boolean useSpecialLayout;
    /** The device serial, sent as dsn to the parent-center server. */
    public static String dsn = android.os.Build.SERIAL;
    /** 自推广广告的存储开关：素材写 SD 卡、休息广告用 StoragePaths、广告记录用本地文件；关闭 */
    public static boolean writeSDCard;
    public static boolean useStoragePaths;
    public static boolean isCacheEnabled;

    public static App get() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code run from the later steps can already reach App.get().
        instance = this;
        // Must run before measureScreen, which reads isPortrait from IS_VERTICAL.
        loadMetaData();
        measureScreen(getResources().getDisplayMetrics());
        // 600dp smallest width is the usual Android tablet threshold and does not depend on
        // orientation.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        // Only the exact cached value "1" turns the box on; a missing key gives "".
        isBoxEnabled = "1".equals(CacheUtil.get("box_state", ""));
    }

    private void loadMetaData() {
        try {
            PackageManager pm = getPackageManager();
            Bundle data = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Without meta-data the empty Bundle stays, so the reads below give null, false or "".
            // On NameNotFoundException, versionName also stays null.
            if (data != null) {
                metaData = data;
            }
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // preferences and configData are the same Bundle object as metaData, so a change through
        // one shows in all three.
        preferences = metaData;
        configData = metaData;
        appKey = getPackageName();
        appSecret = metaData.getString("APP_SECRET");
        // A missing channel gives "", so channel, channelId and userId are never null.
        channel = metaData.getString("UMENG_CHANNEL", "");
        channelId = channel;
        userId = channel;
        isDebug = metaData.getBoolean("IS_DEBUG");
        isPortrait = metaData.getBoolean("IS_VERTICAL");
        isLandscape = !isPortrait;
        permissionCheckDisabled = metaData.getBoolean("NO_PERMISSION_CHECK");
    }

    /** Fits the design ratio into the display in the game's orientation; frames fill the rest. */
    private void measureScreen(DisplayMetrics metrics) {
        // w is the side along the game's width: the short side in portrait and the long side in
        // landscape, whichever way the device is held now.
        int w = isPortrait ? Math.min(metrics.widthPixels, metrics.heightPixels)
                : Math.max(metrics.widthPixels, metrics.heightPixels);
        int h = isPortrait ? Math.max(metrics.widthPixels, metrics.heightPixels)
                : Math.min(metrics.widthPixels, metrics.heightPixels);
        // The design's width over height in the game's orientation: 0.5625 in portrait, about
        // 1.778 in landscape.
        float ratio = isPortrait ? DESIGN_SHORT / DESIGN_LONG : DESIGN_LONG / DESIGN_SHORT;
        // Example, landscape 2340x1080: 2.167 > 1.778, so the height is 1080, the width is 1920
        // and each side frame is 210. Portrait 1080x2400: 0.45 < 0.5625, so the width is 1080, the
        // height is 1920 and each vertical frame is 240. Only one frame field is set per call; the
        // other keeps its earlier value (0 on the first call), and an odd leftover pixel is
        // dropped.
        if ((float) w / h > ratio) {
            screenHeight = h;
            screenWidth = Math.round(h * ratio);
            sideFrameWidth = (w - screenWidth) / 2;
        } else {
            screenWidth = w;
            screenHeight = Math.round(w / ratio);
            verticalFrameHeight = (h - screenHeight) / 2;
        }
        density = metrics.density;
        // Maps design units to pixels along the long side: 1920 gives 1.0, 1440 gives 0.75.
        scale = Math.max(screenWidth, screenHeight) / DESIGN_LONG;
        textScale = scale;
        rootWidth = screenWidth;
        rootHeight = screenHeight;
        rootMarginHorizontal = sideFrameWidth;
        rootMarginVertical = verticalFrameHeight;
        horizontalOffset = sideFrameWidth;
    }

    public void setFrameworkActivity(Activity activity) {
        mainActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The list holds strong references with no duplicate check; removeActivity drops only the
     * first match.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
