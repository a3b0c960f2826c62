/*
 * Shows one native ad and routes its click. initContentView reads the launch extras, places a
 * NativeAdView of type 1 in a RelativeLayout, and calls showAd. When isNativeAdImageLoadSuccess is
 * set, showAd uses the shared PluginBBAdA000.adItem. Otherwise it shows a bundled image that links
 * to the app named by appkey, or, without a usable appkey, promotes one of two fixed apps. The
 * click listeners call back into openTarget, and finish ends with a fade transition.
 */
package com.jalnoren.plugin.bbada000.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.lifecycle.ActivityLifecycle;
import com.jalnoren.listener.Starter;
import com.jalnoren.plugin.bbada000.PluginBBAdA000;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.widgets.DimmedOverlayActivity;
import com.jalnoren.widgets.NativeAdView;

/**
 * 广点通Native广告
 */
public class GdtNativeAdActivity extends DimmedOverlayActivity implements Starter {

    private RelativeLayout contentLayout;
    private String imagePath;
    /**
     * These fields are package-private so the click listeners can read them. Each is null when its
     * extra is missing, and a null appKey sends showAd to the promotion branch.
     */
    String appKey;
    String adName;
    String linkUrl;

    @Override protected void initData() {
        appKey = getIntent().getStringExtra("appkey");
        adName = getIntent().getStringExtra("name");
        linkUrl = getIntent().getStringExtra("url");
        imagePath = getIntent().getStringExtra("imgpath");
    }

    @Override protected View initContentView() {
        // BaseActivity builds the view before initData, and showAd needs the extras.
        initData();

        contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // 加载
        NativeAdView adView = new NativeAdView(this);
        adView.setAdType(1);
        adView.setOnAdListener(this);
        contentLayout.addView(adView, contentParams);

        showAd(adView);
        //广告调打开统计
        AnalyticsManager.getInstance().sendEvent("3a44e4fa87e9420188a09e739b04c80e", App.get().eventLabel);
        return contentLayout;
    }

    private void showAd(NativeAdView adView) {
        // The loaded ad is shown in three steps: the image is posted via runOnUiThread, exposure
        // is reported against adView straight away, and clicks go to AdClickListener.
        if (PluginBBAdA000.isNativeAdImageLoadSuccess) {
            //内容统计
            runOnUiThread(new AdImageLoader(this, adView));
            PluginBBAdA000.adItem.onExposured(adView);
            adView.getContentButton().setOnClickListener(new AdClickListener(this));
            AnalyticsManager.getInstance().sendEvent("cde88fa0333d4b769d83c981e7014eab", "gdt");
        } else {
            // Any appkey beginning with "com" is treated as a package name, for example
            // "com.example.game" or even "commerce". Null and any other value fall through to the
            // promotion branch.
            if (appKey != null && appKey.startsWith("com")) {
                bindAppAd(adView);
            } else {
                bindPromoAd(adView);
            }
        }

    }

    /**
     * 内部APP广告
     */
    private void bindAppAd(final NativeAdView adView) {
        // imagePath must be non-null here. String.replace removes every occurrence, so
        // "assets/ad/banner.png" becomes "ad/banner.png" and "assets/x/assets/y.png" becomes
        // "x/y.png".
        adView.setBottomAd(imagePath.replace("assets/", ""));

        adView.getContentButton().setOnClickListener(new OpenLinkClickListener(this));
        AnalyticsManager.getInstance().sendEvent("20ed3574f1e404a3cd8a6b792eebe15f", appKey);
    }

    /**
     * 默认推销自己产品
     */
    private void bindPromoAd(NativeAdView adView) {

        adView.getContentButton().setOnClickListener(new PromoClickListener(this));

        // Uses the same host-package test as PromoClickListener, so the recorded package matches
        // the app a click would open.
        String appPackageName = "com.ralbetec.jalnoren.care".equals(App.get().getPackageName()) ? "com.ralbetec.jalnoren.amusement" : "com.ralbetec.jalnoren.wonderland";
        //内容展示
        AnalyticsManager.getInstance().sendEvent("20ed3574f1e404a3cd8a6b792eebe15f", appPackageName);
    }

    /**
     * Called by both click listeners. After the event is sent, an installed package is launched
     * through AdConfigChecker. Otherwise the web view plugin is looked up by class name and its
     * openLink is invoked reflectively with the url, the package, appName twice and 1. If the
     * plugin is absent nothing more happens, and lookup or call exceptions are only logged.
     */
    final void openTarget(String packageName, String appName, String url) {
        AnalyticsManager.getInstance().sendEvent("b137fdb12a3701e61c2186db0a5de986", packageName);

        if (AdConfigChecker.isAppInstalled(packageName)) {
            // 检查是否已经安装，已经安装就打开，未安装打开webview
            AdConfigChecker.openApp(packageName, false);
        } else {
            try {
                ActivityLifecycle webView = PluginRegistry.getInstance().plugins.get("com.jalnoren.plugin.webview.PluginWebView");
                if (webView != null) {
                    try {
                        ReflectUtil.invokeMethod(webView, "openLink", url, packageName, appName, appName, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("[PluginWebView]openLink() reflect fail!");
                    }
                }
            } catch (Exception e) {
                Logger.e("[PluginWebView] instance class fail!");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdClose() {
        // Closing goes through the overridden finish, so the fade transition applies.
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish: fade_in becomes the enter animation of the screen
        // underneath and fade_out the exit animation of this one.
        this.overridePendingTransition(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);
    }

}
