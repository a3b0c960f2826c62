/*
 * ShareUtil.shareFacebook passes this to runOnUiThread, and the text it receives is the title. It
 * shares that text with an optional image decoded from a local file. The platform and listener are
 * read from shareUtil when run executes.
 */
package com.jalnoren.plugin.umengshare.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

class ShareImageRunnableAlt implements Runnable {
    final ShareUtil shareUtil;
    final Activity activity;
    final String imagePath;
    final String text;

    ShareImageRunnableAlt(ShareUtil shareUtil, Activity activity, String imagePath, String text) {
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
            // For a null path the empty-string test passes and the null check then stops it before
            // length(), so a null or empty path shares text only.
            if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                umImage = new UMImage(activity, bitmap);
            }
            new ShareAction(activity).setPlatform(shareUtil.shareMedia)
                    .withText(text).withMedia(umImage).setCallback(shareUtil.shareListener).share();
        }
    }
}
