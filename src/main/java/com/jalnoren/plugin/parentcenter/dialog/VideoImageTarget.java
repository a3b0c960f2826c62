/*
 * Glide bitmap target that places the preview in VideoDialog.videoImage and then sends the same
 * event id as AdImageTarget with the video label and ad id, so the event fires only after a
 * successful load.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import android.graphics.Bitmap;

import com.jalnoren.analytics.AnalyticsManager;

class VideoImageTarget extends SimpleTarget<Bitmap> {
    final VideoDialog dialog;

    VideoImageTarget(VideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        dialog.videoImage.setImageBitmap(resource);
        AnalyticsManager.getInstance().sendEventWithLevels("5C5221DE415146252C63C8F6F4B9F280", "视频链接", dialog.adBean.getAd_id());
    }
}
