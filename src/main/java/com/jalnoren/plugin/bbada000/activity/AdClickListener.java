/*
 * Forwards a click on the native ad's content button to the shared PluginBBAdA000.adItem, after
 * sending an analytics event labelled "gdt". GdtNativeAdActivity installs this listener only when
 * isNativeAdImageLoadSuccess is set.
 */
package com.jalnoren.plugin.bbada000.activity;

import android.view.View;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.bbada000.PluginBBAdA000;

class AdClickListener implements View.OnClickListener {
    final GdtNativeAdActivity activity;

    AdClickListener(final GdtNativeAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        //内容点击
        AnalyticsManager.getInstance().sendEvent("5f707ee3151842ce8ee9e88de31d1bff", "gdt");
        PluginBBAdA000.adItem.onClicked(v);
    }
}
