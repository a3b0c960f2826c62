/*
 * Glide target for the ad image. It lets GlideDrawableImageViewTarget place the drawable in the
 * view first, then sends an analytics event with the ad id, so the event fires only after the
 * image has loaded.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import android.widget.ImageView;

import com.jalnoren.analytics.AnalyticsManager;

class AdImageTarget extends GlideDrawableImageViewTarget {
    final AdDialog adDialog;

    AdImageTarget(AdDialog dialog, ImageView view) {
        super(view);
        adDialog = dialog;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        // VideoImageTarget sends this same event id literal with a different second argument.
        AnalyticsManager.getInstance().sendEventWithLevels("5C5221DE415146252C63C8F6F4B9F280", "web链接", adDialog.adBean.getAd_id());
    }
}
