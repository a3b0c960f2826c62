/*
 * Opens GdtNativeAdActivity with a fade and, unlike the custom variant, passes no extras.
 */
package com.jalnoren.plugin.bbada000;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.activity.GdtNativeAdActivity;

/**
 * 展示广点通原生广告
 */
class ShowNativeAdRunnable implements Runnable {
    final PluginBBAdA000 plugin;

    ShowNativeAdRunnable(PluginBBAdA000 plugin) {this.plugin = plugin;}

    @Override
    public void run() {
        Intent intent = new Intent(App.getInstance().currentActivity, GdtNativeAdActivity.class);
        // Request code 8405 means PluginBBAdA000.onActivityResult sends the close message when
        // this activity returns.
        App.getInstance().currentActivity.startActivityForResult(intent, 8405);
        App.getInstance().currentActivity.overridePendingTransition(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);
    }
}
