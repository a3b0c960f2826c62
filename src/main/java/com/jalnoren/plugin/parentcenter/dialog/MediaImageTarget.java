package com.jalnoren.plugin.parentcenter.dialog;

import android.graphics.Bitmap;

/**
 * Puts the loaded bitmap into the media image view.
 */
class MediaImageTarget extends com.b.a.h.b.j<Bitmap> {
    final MediaDialog dialog;

    MediaImageTarget(MediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void do__6(Bitmap resource, com.b.a.h.a.c<? super Bitmap> glideAnimation) {
        dialog.mediaImage.setImageBitmap(resource);
    }
}
