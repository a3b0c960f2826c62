/*
 * Fills a NativeAdView's content container with the shared ad item's image. It turns the bottom
 * area white, creates an ImageView, lets Glide load PluginBBAdA000.adItem's image URL into it with
 * the trans placeholder, and adds it stretched to fill the container. GdtNativeAdActivity posts it
 * with runOnUiThread because it changes views.
 */
package com.jalnoren.plugin.bbada000.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalnoren.app.App;
import com.jalnoren.plugin.bbada000.PluginBBAdA000;
import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.widgets.NativeAdView;

class AdImageLoader implements Runnable {
    final NativeAdView adView;
    final GdtNativeAdActivity activity;

    AdImageLoader(final GdtNativeAdActivity activity, final NativeAdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void run() {
        try {
            adView.getBottomAd().setBackgroundColor(Color.WHITE);
            ImageView imageView = new ImageView(App.get());
            Glide.with(App.get().getApplicationContext()).load(PluginBBAdA000.adItem.getImgUrl()).placeholder(ResourceIds.Mipmap.trans)
                    .into(imageView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            adView.getContentContainer().addView(imageView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
