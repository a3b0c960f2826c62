/*
 * Runs work on the main thread through one Handler bound to the main looper.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 主线程工具
 */
public class UIUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 在主线程运行; runs at once when already on it */
    public static void runOnUiThread(Runnable runnable) {
        // Runs the work inline when the caller is already on the main thread, so it finishes
        // before this method returns; otherwise it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void setBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}
