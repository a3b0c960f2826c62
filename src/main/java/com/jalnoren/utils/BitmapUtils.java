/*
 * Loads a bitmap from a regular file when the path names one; otherwise it treats the same path as
 * an asset path. Returns null on failure.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnoren.app.App;

import java.io.File;
import java.io.InputStream;

/**
 * 图片加载: a file path, or else a path inside the assets.
 */
public class BitmapUtils {

    public static Bitmap loadBitmap(String path) {
        // A directory or a missing file falls through to the assets lookup.
        if (new File(path).isFile()) {
            return BitmapUtil.decodeFile(path);
        }
        InputStream in = null;
        try {
            in = App.get().getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } finally {
            IOUtil.close(in);
        }
    }
}
