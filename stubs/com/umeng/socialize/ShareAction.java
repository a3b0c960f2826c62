/*
 * Stand-in for the Umeng share SDK's share builder (com.umeng.socialize.ShareAction). share() hands
 * the text, link card and image to the platform's app with an ACTION_SEND intent (the image saved
 * as a PNG in the cache folder) and logs what it sent; a platform without keys or without its app
 * installed fails. Results reach the callback on the main thread, as the SDK reports them.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;

/**
 * In this stub, share() hands the text, link and image to the platform's app as a plain
 * ACTION_SEND intent, with any image written to a cache PNG, whereas the Umeng SDK shares through
 * each platform's own SDK.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMImage image;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        UMImage picture = web != null ? web.thumb : image;
        Log.i(UMShareAPI.TAG, "share " + platform + " text=" + text
                + (web != null ? " link=" + web.url + " title=" + web.title + " description=" + web.description : "")
                + " image=" + (picture == null ? "none" : picture.bitmap == null ? "undecodable"
                : picture.bitmap.getWidth() + "x" + picture.bitmap.getHeight()));
        report(0, null);
        if (platform != SHARE_MEDIA.FACEBOOK && PlatformConfig.keys.get(platform) == null) {
            report(2, new Throwable(platform + " has no app key"));
            return;
        }
        if (!UMShareAPI.isInstalled(activity, platform)) {
            report(2, new Throwable(platform.packageName + " is not installed"));
            return;
        }
        // A link goes out here only as text after the message, with the title as subject, not as
        // the SDK's web card.
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.packageName).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, web != null ? text + " " + web.url : text);
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.title);
        }
        try {
            if (picture != null && picture.bitmap != null) {
                File file = new File(activity.getCacheDir(), "umeng_share.png");
                FileOutputStream out = new FileOutputStream(file);
                picture.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                send.setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            activity.startActivity(send);
            report(1, null);
        } catch (Exception e) {
            report(2, e);
        }
    }

    /** 0 start, 1 result, 2 error */
    private void report(final int what, final Throwable error) {
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        UMShareAPI.handler.post(new Runnable() {
            public void run() {
                if (what == 0) {
                    listener.onStart(platform);
                } else if (what == 1) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }
}
