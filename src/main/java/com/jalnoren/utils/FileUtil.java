/*
 * Checks whether a named asset can be opened through the context's asset manager. Opening it is
 * the test, and the stream is closed again whatever the outcome.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.InputStream;

/**
 * assets 文件检查
 */
public class FileUtil {

    /** assets 中是否存在该文件 */
    public static boolean isAssetExists(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            return true;
        } catch (Exception e) {
            // Any exception from opening counts as absent.
            return false;
        } finally {
            IOUtil.close(in);
        }
    }

    public static boolean exists(Context context, String assetPath) {
        return isAssetExists(context, assetPath);
    }
}
