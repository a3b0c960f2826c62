/*
 * Gives the external storage root with a trailing slash and answers existence and deletion checks
 * for paths. deleteFile removes a directory by deleting its contents depth-first before the
 * directory itself.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径工具: the SD root and path-based exists/delete helpers.
 */
public class StoragePaths {

    /** SD 卡根目录, ending with "/" */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static boolean exists(String path) {
        return !android.text.TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean exists(String base, String name) {
        return new File(base, name).exists();
    }

    public static boolean isFileExists(String path) {
        return exists(path) && new File(path).isFile();
    }

    /** 删除文件或目录 (目录递归删除) */
    public static boolean deleteFile(String path) {
        if (android.text.TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file, so files skip the loop. Child results are
        // ignored, and the final delete fails for a directory that still has entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
