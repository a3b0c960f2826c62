package com.jalnoren.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnoren.app.App;

/**
 * 运行时权限: check with the App context, request through the current activity so the result
 * reaches its onRequestPermissionsResult.
 */
public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        // Called from the app's own process, this reports the app's own grants.
        return App.get().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(String permission, int requestCode) {
        Activity activity = App.get().currentActivity;
        // With no current activity, or below API 23 where there are no runtime requests, nothing
        // is asked and no result callback follows.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }
}
