/*
 * Gives the game a set of static calls into the self-promotion ad system, each forwarding to the
 * WelfareAdManager singleton, so callers never hold the manager themselves. startUp is the one
 * instance method and asks that manager to set up its ad modules. openWebAd skips the manager and
 * builds an explicit Intent for WebAdActivity, starting it from App.get().currentActivity. The
 * three folder constants are paths joined onto the SD card path given in the comment above them.
 */
package com.jalnoren.plugin.babybusad;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.plugin.babybusad.activity.WebAdActivity;
import com.jalnoren.plugin.babybusad.welfare.WelfareAdManager;

/**
 * 自推广广告插件：启动时同步各广告位素材，并把模块数据、展示记录、视频与网页广告交给游戏
 */
public class PluginJalnorenAd extends ActivityLifecycle {

    /** 写入 SD 卡时的目录（相对 AppConfig.sdCardPath） */
    public static final String JSON_FOLDER_PUB = "/jalnoren/bbdata/";
    /**
     * Like JSON_FOLDER_PUB it starts and ends with '/', which matters when it is joined to a base
     * path and a file name by plain string concatenation.
     */
    public static final String AD_FOLDER_PUB = "/jalnoren/v4bbgg/";
    public static final String SELFAD_FOLDER_PUB = "/jalnoren/v4bbzmt/";

    /**
     * 启动广告系统（开屏流程结束时由 SplashAdManager 调用）
     */
    public void startUp() {
        // Any Exception from module set-up is printed and swallowed, so none reaches the caller of
        // startUp.
        try {
            WelfareAdManager.getInstance().initAdModules();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 广告位数据（json） */
    public static String getModuleData(int moduleType) {
        return WelfareAdManager.getInstance().getModuleData(moduleType);
    }

    /** 记录一次展示，key 形如 selfad_3_appKey */
    public static void recordShowTime(String bKey, String value) {
        WelfareAdManager.getInstance().recordShowTime(bKey, value);
    }

    /** 上报开屏(1)或左下角广告的点击 */
    public static void reportAdCallback(int adState) {
        WelfareAdManager.getInstance().reportAdCallback(adState);
    }

    /** 播放左下角广告的视频 */
    public static void playCachedVideo() {
        WelfareAdManager.getInstance().playCachedVideo();
    }

    /** 展示默认退屏广告 */
    public static void showDefaultAd() {
        WelfareAdManager.getInstance().showDefaultAd();
    }

    /** 在广告浏览器中打开网页 */
    public static void openWebAd(String url, String vertiser, String adPlace, String position) {
        // App.get().currentActivity is read twice, once as the Intent's context and once to start
        // it; if it is null, building the Intent throws a NullPointerException.
        Intent intent = new Intent(App.get().currentActivity, WebAdActivity.class);
        // The extras are stored under these four literal keys, so whatever reads them in
        // WebAdActivity must use the same strings.
        intent.putExtra("url", url);
        intent.putExtra("vertiser", vertiser);
        intent.putExtra("adPlace", adPlace);
        intent.putExtra("position", position);
        App.get().currentActivity.startActivity(intent);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onPause() {
    }
}
