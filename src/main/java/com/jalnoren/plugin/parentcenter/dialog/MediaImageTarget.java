/*
 * Glide bitmap target that places the loaded bitmap in MediaDialog.mediaImage; unlike the ad and
 * video targets, it sends no analytics event.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import android.graphics.Bitmap;

class MediaImageTarget extends SimpleTarget<Bitmap> {
    final MediaDialog dialog;

    MediaImageTarget(MediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        dialog.mediaImage.setImageBitmap(resource);
    }
}
