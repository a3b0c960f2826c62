/*
 * Stand-in for the Huawei DRM licence service (HiApp). The real service cannot be reached here,
 * so every check is refused: the callback always gets a failure code, never a success.
 */
package com.huawei.drm;

import android.app.Activity;

public class DrmClient {
    public static final int CHECK_FAILED = 1;
    public static final int NOT_LOGGED = 2;
    public static final int HIAPP_NOT_INSTALLED = 3;
    public static final int HIAPP_NOT_AGREED = 4;
    public static final int GAMEBOX_NOT_AGREED = 5;
    public static final int SIGN_FAILED = 6;
    public static final int SIGN_FAILED_NO_INTERNET = 7;
    public static final int USER_INTERRUPT = 8;

    public interface Callback {
        void onCheckSuccess();

        void onCheckFailed(int code);
    }

    public static void check(Activity activity, String packageName, Callback callback) {
        callback.onCheckFailed(CHECK_FAILED);
    }
}
