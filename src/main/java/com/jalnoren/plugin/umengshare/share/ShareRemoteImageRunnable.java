/*
 * ShareUtil.shareQZone passes this to runOnUiThread. It shares the title text with an optional
 * image obtained through BitmapUtils.loadBitmap, not by decoding a local file. The platform and
 * listener are read from shareUtil when run executes.
 */
package com.jalnoren.plugin.umengshare.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.jalnoren.utils.BitmapUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

class ShareRemoteImageRunnable implements Runnable {
    final ShareUtil shareUtil;
    final Activity activity;
    final String imagePath;
    final String text;

    ShareRemoteImageRunnable(ShareUtil shareUtil, Activity activity, String imagePath, String text) {
        this.shareUtil = shareUtil;
        this.activity = activity;
        this.imagePath = imagePath;
        this.text = text;
    }

    @Override
    public void run() {
        // Without window focus the share is dropped, and no callback fires.
        if (activity.hasWindowFocus()) {
            UMImage umImage = null;
            if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                // The image loads on the UI thread, because shareQZone runs this through
                // runOnUiThread.
                Bitmap bitmap = BitmapUtils.loadBitmap(imagePath);
                umImage = new UMImage(activity, bitmap);
            }
            new ShareAction(activity).setPlatform(shareUtil.shareMedia)
                    .withText(text).withMedia(umImage).setCallback(shareUtil.shareListener).share();
        }
    }
}
