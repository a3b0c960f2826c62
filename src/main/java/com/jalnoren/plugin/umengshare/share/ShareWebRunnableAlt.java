/*
 * ShareUtil.shareWeixinCircle passes this to runOnUiThread. It shares a link card to the platform
 * held in shareUtil.shareMedia, reading that field only when run executes. Results go to
 * shareUtil.shareListener.
 */
package com.jalnoren.plugin.umengshare.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

class ShareWebRunnableAlt implements Runnable {
    final ShareUtil shareUtil;
    final Activity activity;
    final String imagePath;
    final String shareLinkAdress;
    final String shareText;
    final String shareTitle;

    ShareWebRunnableAlt(ShareUtil shareUtil, Activity activity, String imagePath, String shareLinkAdress, String shareText, String shareTitle) {
        this.shareUtil = shareUtil;
        this.activity = activity;
        this.imagePath = imagePath;
        this.shareLinkAdress = shareLinkAdress;
        this.shareText = shareText;
        this.shareTitle = shareTitle;
    }

    @Override
    public void run() {
        // Without window focus the share is dropped, and no callback fires.
        if (activity.hasWindowFocus()) {
            UMImage umImage = null;
            // For a null path the empty-string test passes and the null check then stops it before
            // length(); a null or empty path leaves umImage null.
            if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                umImage = new UMImage(activity, bitmap);
            }
            // The card takes the link, shareText and, when a path was given, the decoded image;
            // shareTitle goes out as the share's own text.
            UMWeb web = new UMWeb(shareLinkAdress, shareText, "", umImage);
            new ShareAction(activity).setPlatform(shareUtil.shareMedia)
                    .withText(shareTitle).withMedia(web).setCallback(shareUtil.shareListener).share();
        }
    }
}
