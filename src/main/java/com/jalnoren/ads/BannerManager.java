/*
 * Shows and hides one banner ad view in the main activity. showBanner posts a BannerRunnable to
 * the UI thread, which builds or reshows the container held in bannerLayout. hideBanner clears
 * that container and drops the reference, so the next showBanner builds a fresh one.
 */
package com.jalnoren.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.app.App;

/**
 * 职责：Banner 横幅广告管理器
 */
public class BannerManager {

    /**
     * Shared with BannerRunnable. Null means no container is attached, and a non-null value means
     * later shows only toggle visibility.
     */
    LinearLayout bannerLayout;

    private static class InstanceHolder {
        private static final BannerManager instance = new BannerManager();
    }

    public static BannerManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 在 UI 线程显示 Banner 广告
     */
    public void showBanner(View adView, int type) {
        // The runnable is posted through runOnUiThread because it creates and attaches views.
        Activity mainActivity = App.get().mainActivity;
        mainActivity.runOnUiThread(new BannerRunnable(this, adView, mainActivity, type));
    }

    /**
     * 隐藏 Banner 广告
     */
    public void hideBanner() {
        // After the views are removed and the field is nulled, the next show creates and attaches
        // a new container.
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
            bannerLayout.removeAllViews();
            bannerLayout.destroyDrawingCache();
            bannerLayout = null;
        }
    }
}
