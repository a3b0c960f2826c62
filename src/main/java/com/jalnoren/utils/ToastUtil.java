/*
 * Keeps one shared Toast and cancels it before showing a new one. Both steps run on the main
 * thread, so the static field is only read and written there.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Toast 工具: one toast at a time, shown on the main thread.
 */
public class ToastUtil {
    private static Toast toast;

    public static void show(final String text) {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // Uses the App context, so showing a toast does not depend on a live activity.
                toast = Toast.makeText(App.get(), text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void toastShort(String text) {
        show(text);
    }

    public static void cancelToast() {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    // Clearing the field lets the next show skip the cancel.
                    toast = null;
                }
            }
        });
    }
}
