/*
 * Reads a whole asset into a String, and offers two close helpers that both delegate to IOUtil.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

/**
 * assets 读取工具
 */
public class AssetUtil {

    /** 读取 assets 文本 (UTF-8); null when the asset cannot be read. */
    public static String readText(String assetPath) {
        InputStream in = null;
        try {
            in = App.get().getAssets().open(assetPath);
            // The asset is copied in 4096-byte chunks into memory, so all of it is held at once
            // before it is decoded as UTF-8.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } finally {
            // Runs on success and on failure; in is still null when open() itself threw.
            close(in);
        }
    }

    public static void close(Closeable closeable) {
        IOUtil.close(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        IOUtil.close(closeable);
    }
}
