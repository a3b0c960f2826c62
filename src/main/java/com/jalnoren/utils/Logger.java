/*
 * Wraps android.util.Log under one fixed tag, with many alias methods that forward to the debug,
 * info, warn and error calls. A synchronized appender writes text to per-name files under the
 * app's files dir. Messages pass through String.valueOf, so a null message is logged as the text
 * "null" and does not fail.
 */
package com.jalnoren.utils;

import android.util.Log;

import com.jalnoren.app.App;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 日志工具: logcat output under one tag, plus {@link #writeLog} which appends to a named file
 * in the app's files dir (log/&lt;name&gt;.txt).
 */
public class Logger {
    public static final String TAG = "Jalnoren";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    /** 广告信息日志 */
    public static void logAdInfo(String tag, String msg) {
        log(tag, msg);
    }

    public static void logImageUrl(String url) {
        log("image url = " + url);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(Throwable t) {
        logException(t);
    }

    public static void logException(Throwable t) {
        // Passing the throwable as the third argument puts its stack trace into logcat after the
        // toString line.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void printException(Throwable t) {
        logException(t);
    }

    /** 追加写入日志文件 files/log/&lt;fileTag&gt;.txt */
    public static synchronized void writeLog(String fileTag, String text) {
        if (App.get() == null) {
            return;
        }
        File dir = new File(App.get().getFilesDir(), "log");
        // Writing stops without any message when the log dir cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream fos = null;
        try {
            // The true flag opens in append mode, so each call adds to the end of the file and
            // nothing here trims it. No newline is added, so callers must include their own
            // separators.
            fos = new FileOutputStream(new File(dir, fileTag + ".txt"), true);
            fos.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            logException(e);
        } finally {
            IOUtil.close(fos);
        }
    }
}
