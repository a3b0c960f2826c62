package com.jalnoren.plugin.parentcenter.dialog;

import android.graphics.Bitmap;

import com.jalnoren.analytics.AnalyticsManager;

/**
 * Shows the video cover and records an impression once the bitmap has loaded.
 */
class VideoImageTarget extends com.b.a.h.b.j<Bitmap> {
    final VideoDialog dialog;

    VideoImageTarget(VideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void do__6(Bitmap resource, com.b.a.h.a.c<? super Bitmap> glideAnimation) {
        dialog.videoImage.setImageBitmap(resource);
        AnalyticsManager.getInstance().sendEventWithLevels("5C5221DE415146252C63C8F6F4B9F280", "视频链接", dialog.adBean.getAd_id());
    }
}
