/*
 * Close-button handler for the portrait ad layout: it calls the ad's onAdClose first, then hides
 * the ad view.
 */
package com.jalnoren.widgets;

import android.view.View;

class VerticalAdCloseListener implements View.OnClickListener {

    final NativeAdView adView;

    VerticalAdCloseListener(NativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.adListener.onAdClose();
        adView.hide();
    }
}
