/*
 * Click handler for the fallback promotion. It picks one of two fixed target apps depending on the
 * host's package name, the same test bindPromoAd uses for its analytics label, and hands the
 * package, display name and download page to openTarget.
 */
package com.jalnoren.plugin.bbada000.activity;

import android.view.View;

import com.jalnoren.app.App;

class PromoClickListener implements View.OnClickListener {
    final GdtNativeAdActivity activity;

    PromoClickListener(final GdtNativeAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("com.ralbetec.jalnoren.care".equals(App.get().getPackageName())) {
            activity.openTarget("com.ralbetec.jalnoren.amusement", "宝宝游乐园", "http://openbox.mobilem.360.cn/index/d/sid/3498558");
        } else {
            activity.openTarget("com.ralbetec.jalnoren.wonderland", "宝宝巴士乐园", "http://openbox.mobilem.360.cn/index/d/sid/3302347");
        }
    }
}
