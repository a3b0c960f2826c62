/*
 * Closes a stream or other Closeable, skipping null and swallowing any exception the close throws.
 */
package com.jalnoren.utils;

import java.io.Closeable;

/**
 * 流工具
 */
public class IOUtil {

    /** 静默关闭 */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
