/*
 * Ad plugin driven by the host activity's lifecycle. On create it hands itself to BannerAdManager
 * as the provider of two banner views and starts loading one GDT native ad. Resume, pause, stop
 * and destroy are forwarded to that manager. Both banners, a Baidu AdView and a GDT BannerView,
 * are built on first request and reused after that. Native results are stored in the static adItem
 * and isNativeAdImageLoadSuccess. Show requests post runnables that start GdtNativeAdActivity with
 * request code 8405, and onActivityResult answers that code by sending a close message through
 * CallNative or to Unity.
 */
package com.jalnoren.plugin.bbada000;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.ads.BannerAdManager;
import com.jalnoren.ads.ShareKeyManager;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.utils.FileNameUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ReflectUtil;
import com.baidu.mobads.AdView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

/**
 * 自有广告接口
 */
public class PluginBBAdA000 extends ActivityLifecycle implements BannerAdManager.BannerAdProvider, NativeAD.NativeAdListener {

    /**
     * Created once by loadNativeAd; later calls reuse it and only request another ad.
     */
    private NativeAD nativeAd;
    /**
     * Static, so it outlives this instance. It holds the last ad from onADLoaded and is not
     * cleared when onNoAD fires.
     */
    public static NativeADDataRef adItem;
    private AdView adView;
    /**
     * Package-private so that GdtBannerListener can call loadAD on it again.
     */
    BannerView bannerView;

    @Override
    public void onCreate() {
        // Passes this plugin, which implements BannerAdProvider, to the manager before the native
        // ad load starts.
        BannerAdManager.getInstance().init(this);
        // GDT 原生广告加载
        loadNativeAd();
    }

    @Override
    public void onResume() {
        BannerAdManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        BannerAdManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        // Stopping triggers a banner refresh, not a teardown; teardown happens only in onDestory.
        BannerAdManager.getInstance().refresh();
    }

    @Override
    public void onDestory() {
        BannerAdManager.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8405 is the request code both show runnables pass to startActivityForResult, so only a
        // return from GdtNativeAdActivity gets here; resultCode and data are ignored.
        if (requestCode == 8405) {
            AnalyticsManager.getInstance().sendEvent("4122a74ce5654f59a71b9c3c32a89006", App.getInstance().sessionId);
            try {
                // isUnity picks the path: a native notification for non-Unity hosts, otherwise
                // UnityPlayer.UnitySendMessage, called through reflection so that no Unity class
                // is referenced at compile time.
                if (!App.getInstance().isUnity) {
                    CallNative.postNotification("CLS_NAD_IMG");
                } else {
                    ReflectUtil.invokeStaticMethod("com.unity3d.player.UnityPlayer", "UnitySendMessage",
                            new Object[]{"NativePluginEventHandler", "OnCloseAdvideo", "close"});
                }
            } catch (Exception e) {
                // A failure in either call is printed and swallowed, so onActivityResult still
                // returns normally.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public int getAdView01Type() {
        return 2;
    }

    @Override
    public int getAdView02Type() {
        return 4;
    }

    @Override
    public View buildAdView01() {
        Logger.debug("buildAdView01");
        // 百度广告
        if (adView == null) {
            // Both IDs are looked up through ShareKeyManager. If either is empty, the method
            // returns null and adView stays null, so the next call tries again.
            String adSpaceId = ShareKeyManager.getAppSecretOrDefault(ShareKeyManager.getInstance().baiduAdAppId, "and_baiduad_app_space_id");
            String appKey = ShareKeyManager.getAppIdOrDefault(ShareKeyManager.getInstance().baiduAppId, "BaiduMobAd_APP_ID");
            if (TextUtils.isEmpty(adSpaceId) || TextUtils.isEmpty(appKey)) {
                return null;
            }
            // Built only once; later calls return this same view, which already has its listener.
            adView = new AdView(activity, adSpaceId);
            AdView.setAppSid(activity, appKey);
            adView.setListener(new BannerAdViewListener(this));
        }
        return adView;
    }

    @Override
    public View buildAdView02() {
        Logger.debug("buildAdView02");
        // 广点通广告
        if (bannerView == null) {
            String appId = App.getInstance().metaData.getString("and_gdt_appid");
            if (appId != null) {
                // The first character is dropped before parseName, so "Xabc" becomes
                // parseName("abc"). A missing key leaves null, which reaches BannerView unchanged.
                appId = FileNameUtil.parseName(appId.substring(1, appId.length()));
            }
            String posId = App.getInstance().metaData.getString("and_gdt_bannerposid");
            if (posId != null) {
                posId = FileNameUtil.parseName(posId.substring(1, posId.length()));
            }
            bannerView = new BannerView(activity, ADSize.BANNER, appId, posId);
            bannerView.loadAD();
            bannerView.setADListener(new GdtBannerListener(this));
        }
        return bannerView;
    }

    public void addAd(final Integer adType) {
        // Posted to the UI thread, where AddAdRunnable calls BannerAdManager.show.
        activity.runOnUiThread(new AddAdRunnable(this, adType));
    }

    public void removeAd() {
        activity.runOnUiThread(new RemoveAdRunnable(this));
    }

    // 是否下载好 Native 广告
    public static boolean isNativeAdImageLoadSuccess = false;

    public void showNativeAdImage() {
        try {
            // GDT 原生广告
            activity.runOnUiThread(new ShowNativeAdRunnable(this));

        } catch (Exception e) {
            Logger.warn("------------------------------");
            e.printStackTrace();
            Logger.warn("------------------------------");
        }

    }

    /**
     * 展示自定义原生广告
     * @param appKey
     * @param name
     * @param url
     * @param imgPath
     */
    public void showCustomNativeAdImage(final String appKey, final String name, final String url, final String imgPath) {
        try {
            // As in showNativeAdImage, only a failure to post is caught here.
            activity.runOnUiThread(new ShowCustomNativeAdRunnable(this, appKey, name, url, imgPath));
        } catch (Exception e) {
            Logger.warn("------------------------------");
            e.printStackTrace();
            Logger.warn("------------------------------");
        }
    }
    /**********************************************基于原生的广告 *********************************************/
    private void loadNativeAd() {
        if (nativeAd == null) {
            // Uses the same first-character rule as buildAdView02, but reads the position ID from
            // and_gdt_native_id.
            String appId = App.getInstance().metaData.getString("and_gdt_appid");
            if (appId != null) {
                appId = FileNameUtil.parseName(appId.substring(1, appId.length()));
            }
            String posId = App.getInstance().metaData.getString("and_gdt_native_id");
            if (posId != null) {
                posId = FileNameUtil.parseName(posId.substring(1, posId.length()));
            }
            nativeAd = new NativeAD(activity, appId, posId, this);
        }
        //每次最多拉回一个广告
        nativeAd.loadAD(1);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // An empty list leaves adItem and the flag unchanged; otherwise the first ad is kept and
        // the flag is set.
        if (list.size() > 0) {
            adItem = list.get(0);
            isNativeAdImageLoadSuccess = true;
            // 加载原生广告
            AnalyticsManager.getInstance().sendEvent("13f69204d044465b865ab89810b16d24","gdt");

        }
    }

    @Override
    public void onNoAD(int errorCode) {
        // The flag is cleared for every error code, including codes that send no event below.
        isNativeAdImageLoadSuccess = false;
        // Each listed code sends the same event ID with its own label; for example, 501 sends
        // gdt_NO_FILL_ERROR. Codes not listed send nothing.
        switch (errorCode){
            case 403:
                //HTTP状态码失败
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_HTTP_STATUS_ERROR");
                break;
            case 404:
                //网络请求超时
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_TIME_OUT_ERROR");
                break;
            case 405:
                //资源加载失败
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_RESOURCE_LOAD_FAIL_ERROR");
                break;
            case 406:
                //图片加载失败
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_IMG_LOAD_ERROR");
                break;
            case 500:
                //广告位错误
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_PLACEMENT_ERROR");
                break;
            case 501:
                //请求广告填充为0
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_NO_FILL_ERROR");
                break;
            case 600:
                //Container不可见
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_CONTAINER_INVISIBLE_ERROR");
                break;
            case 601:
                //网络类型错误
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_NETWORK_TYPE_ERROR");
                break;
            case 602:
                //没有权限
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_ANDROID_PERMMISON_ERROR");
                break;
            case 606:
                //Container高度错误
                AnalyticsManager.getInstance().sendEvent("6d241205ac024e3680b4c234c912b05a","gdt_CONTAINER_HEIGHT_ERROR");
                break;
        }

       }

    /**
     * Status changes and per-item errors are ignored.
     */
    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, int errorCode) {
    }
}
