/*
 * Stand-in for the Umeng share SDK's entry (com.umeng.socialize.UMShareAPI). Auth works as the SDK
 * does it: the platform's app is asked through an activity result, and the answer (its extras)
 * becomes the auth data that later profile requests return. Results reach the listener on the main
 * thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Authorization in this stub sends one generic intent to the platform's app and keeps the returned
 * extras as the auth data, unlike the Umeng SDK, which authorizes through each platform's own SDK.
 */
public class UMShareAPI {
    static final String TAG = "UMShareAPI";
    static final int REQUEST_AUTH = 10103;
    static final Handler handler = new Handler(Looper.getMainLooper());
    private static UMShareAPI instance;

    private final Context context;
    private final Map<SHARE_MEDIA, Map<String, String>> authData = new HashMap<>();
    private SHARE_MEDIA pendingMedia;
    private UMAuthListener pendingListener;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return isInstalled(activity != null ? activity : context, media);
    }

    static boolean isInstalled(Context context, SHARE_MEDIA media) {
        try {
            context.getPackageManager().getPackageInfo(media.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, final UMAuthListener listener) {
        listener.onStart(media);
        if (PlatformConfig.keys.get(media) == null || !isInstall(activity, media)) {
            fail(listener, media, 0, media + " is not configured or not installed");
            return;
        }
        pendingMedia = media;
        pendingListener = listener;
        Intent intent = new Intent("com.umeng.socialize.AUTH").setPackage(media.packageName)
                .putExtra("appid", PlatformConfig.keys.get(media)[0]);
        Log.i(TAG, "authorize " + media + " with " + media.packageName);
        activity.startActivityForResult(intent, REQUEST_AUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || pendingListener == null) {
            return;
        }
        final SHARE_MEDIA media = pendingMedia;
        final UMAuthListener listener = pendingListener;
        pendingListener = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            handler.post(new Runnable() {
                public void run() {
                    listener.onCancel(media, 0);
                }
            });
            return;
        }
        final Map<String, String> map = new HashMap<>();
        Bundle extras = data.getExtras();
        for (String key : extras.keySet()) {
            map.put(key, String.valueOf(extras.get(key)));
        }
        authData.put(media, map);
        complete(listener, media, 0, map);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        authData.remove(media);
        complete(listener, media, 1, new HashMap<String, String>());
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA media) {
        return authData.containsKey(media);
    }

    /**
     * Only the auth extras stored by onActivityResult come back here, and no request is made,
     * whereas the SDK fetches the user's profile from the platform.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        if (!authData.containsKey(media)) {
            fail(listener, media, 2, media + " is not authorized");
            return;
        }
        complete(listener, media, 2, authData.get(media));
    }

    private static void complete(final UMAuthListener listener, final SHARE_MEDIA media, final int action, final Map<String, String> map) {
        handler.post(new Runnable() {
            public void run() {
                listener.onComplete(media, action, map);
            }
        });
    }

    private static void fail(final UMAuthListener listener, final SHARE_MEDIA media, final int action, final String message) {
        Log.i(TAG, message);
        handler.post(new Runnable() {
            public void run() {
                listener.onError(media, action, new Throwable(message));
            }
        });
    }
}
