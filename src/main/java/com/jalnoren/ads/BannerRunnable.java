/*
 * Performs the actual banner view work on the UI thread for BannerManager. On the first run it
 * builds a horizontal LinearLayout holding the ad view at 320×50 dp and attaches it to the
 * activity using layout params chosen by type. Later runs only make the existing container visible
 * again.
 */
package com.jalnoren.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.Logger;

/**
 * 职责：Banner 广告 UI 操作 Runnable
 */
class BannerRunnable implements Runnable {

    /**
     * The manager owns bannerLayout, and this runnable reads and assigns it.
     */
    final BannerManager manager;
    final View adView;
    final Activity activity;
    final int type;

    BannerRunnable(BannerManager manager, View adView, Activity activity, int type) {
        this.manager = manager;
        this.adView = adView;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        Logger.info("adview null ? " + (adView == null));
        // A null ad view does nothing, so an existing hidden container stays hidden.
        if (adView != null) {
            // The adView passed in is added only when the container is first built. While a
            // container exists, a different adView given later is not attached.
            if (manager.bannerLayout == null) {
                manager.bannerLayout = new LinearLayout(activity);
                manager.bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                manager.bannerLayout.setLayoutParams(containerParams);
                LinearLayout.LayoutParams adParams =
                        new LinearLayout.LayoutParams(BackgroundExecutor.dpToPx(320), BackgroundExecutor.dpToPx(50));
                manager.bannerLayout.addView(adView, adParams);
                Logger.info(App.get().userId + "==" + TextUtils.equals("A006", App.get().userId));

                manager.bannerLayout.bringToFront();
                // type selects the container's placement params from AdConfig.
                ViewGroup.LayoutParams params = AdConfig.getBannerLayoutParams(type);
                activity.addContentView(manager.bannerLayout, params);
            } else {
                // Reshowing an existing container does not touch its child views.
                manager.bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
