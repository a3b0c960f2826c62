/*
 * Attaches a banner on the UI thread for BannerAdManager.addBannerView, writing straight into the
 * manager's package-private adView and bannerContainer fields.
 */
package com.jalnoren.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnoren.dialog.AdSwitch;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.BackgroundExecutor;

class ShowBannerRunnable implements Runnable {

    final BannerAdManager manager;
    final View view;
    final Activity activity;
    final int gravity;

    ShowBannerRunnable(BannerAdManager manager, View view, Activity activity, int gravity) {

        this.manager = manager;
        this.view = view;
        this.activity = activity;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        // Overwritten even with null, so a later hide sees no banner view and takes its
        // currentType branch instead.
        manager.adView = view;
        if (manager.adView != null) {
            // The first show after init or hide builds a horizontal container holding the ad at
            // 320x50 dp and, if the ad switch is on, the close button, then adds it to the
            // activity at the requested gravity. Later shows only make the existing container
            // visible; the newly built view is stored in adView but is not added to the container.
            if (manager.bannerContainer == null) {
                manager.bannerContainer = new LinearLayout(activity);
                manager.bannerContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                manager.bannerContainer.setLayoutParams(lp);
                LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                        BackgroundExecutor.dp(320), BackgroundExecutor.dp(50));
                manager.bannerContainer.addView(manager.adView, flp);
                if (AdSwitch.isEnabled()) {
                    manager.bannerContainer.addView(manager.getCloseButton(activity));
                }
                manager.bannerContainer.bringToFront();
                activity.addContentView(manager.bannerContainer, AdConfig.buildLayoutParams(gravity));
            } else {
                manager.bannerContainer.setVisibility(View.VISIBLE);
            }
        } else if (manager.currentType == 3) {
            if (manager.provider != null && manager.provider instanceof BannerAdManager.BannerAdCallback) {
                ((BannerAdManager.BannerAdCallback) manager.provider).onShow();
            }
        }
    }
}
