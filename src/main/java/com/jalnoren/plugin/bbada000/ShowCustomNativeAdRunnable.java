/*
 * Opens GdtNativeAdActivity from the app's current activity with a fade transition. The custom
 * ad's key, name, link and image path are passed as intent extras.
 */
package com.jalnoren.plugin.bbada000;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.activity.GdtNativeAdActivity;

/*************************************************
 * 展示自渲染广告
 **************************************************/
class ShowCustomNativeAdRunnable implements Runnable {
    final PluginBBAdA000 plugin;
    final String appKey;
    final String name;
    final String url;
    final String imgPath;

    ShowCustomNativeAdRunnable(PluginBBAdA000 plugin, String appKey, String name, String url, String imgPath) {
        this.plugin = plugin;
        this.appKey = appKey;
        this.name = name;
        this.url = url;
        this.imgPath = imgPath;
    }

    @Override
    public void run() {
        Intent intent = new Intent(App.getInstance().currentActivity, GdtNativeAdActivity.class);
        // The extras use the keys appkey, name, url and imgpath; the activity that receives them
        // must read these same keys.
        intent.putExtra("appkey", appKey);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        intent.putExtra("imgpath", imgPath);
        // Request code 8405 makes PluginBBAdA000.onActivityResult handle the return.
        App.getInstance().currentActivity.startActivityForResult(intent, 8405);
        // Comes right after startActivityForResult so the fade applies to this launch.
        App.getInstance().currentActivity.overridePendingTransition(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);
    }
}
