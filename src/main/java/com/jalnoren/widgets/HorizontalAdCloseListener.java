/*
 * Close-button handler for the landscape ad layout: it calls the ad's onAdClose first, then hides
 * the ad view.
 */
package com.jalnoren.widgets;

import android.view.View;

class HorizontalAdCloseListener implements View.OnClickListener {

    final NativeAdView adView;

    HorizontalAdCloseListener(NativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.adListener.onAdClose();
        adView.hide();
    }
}
