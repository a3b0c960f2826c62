package com.jalnoren.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具. Relative paths (starting with "/") are taken under the SD root ("OnSd") or under the
 * app's files dir ("InPackage"/"Internal"); other paths are used as given.
 */
public class FileHelper {

    private static String sdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    private static String internalPath() {
        return App.get().getFilesDir().getPath();
    }

    /** 文件是否存在; a relative name is looked up under {@link StoragePaths#getRootPath()}. */
    public static boolean exists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            // A relative name is joined onto the SD root, not the working directory. new
            // File(parent, child) handles the root's trailing "/".
            file = new File(StoragePaths.getRootPath(), path);
        }
        return file.exists();
    }

    public static boolean existsOnSd(String relativePath) {
        // Plain concatenation, so relativePath must start with "/". For example, "/a.txt" becomes
        // "<sd>/a.txt", while "a.txt" would be glued onto the root's last name.
        return new File(sdCardPath() + relativePath).exists();
    }

    public static boolean existsOnSdCard(String relativePath) {
        return existsOnSd(relativePath);
    }

    /** 内部存储中是否存在; the canonical path is resolved, which may fail with IOException. */
    public static boolean existsInPackage(String relativePath) throws IOException {
        // The canonical form resolves ".." and links before the check. Resolution errors reach the
        // caller as IOException.
        return new File(internalPath() + relativePath).getCanonicalFile().exists();
    }

    public static boolean existsInternal(String relativePath) throws IOException {
        return existsInPackage(relativePath);
    }

    public static boolean delete(String path) {
        return StoragePaths.deleteFile(path);
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean removeFile(String path) {
        return delete(path);
    }

    public static boolean deleteRecursively(String path) {
        return delete(path);
    }

    public static boolean deleteDir(String path) {
        return delete(path);
    }

    /** 删除内部存储下的目录 */
    public static boolean deleteFolder(String relativePath) {
        // Same concatenation rule: relativePath starts with "/".
        return delete(internalPath() + relativePath);
    }

    /** 删除 SD 卡下的目录 */
    public static boolean deleteFolderOnSd(String relativePath) {
        return delete(sdCardPath() + relativePath);
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        // True when the directory is already there. False when a plain file occupies the path,
        // because mkdirs then fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** 清空后重建目录 */
    public static boolean recreateDir(String path) {
        // The delete result is ignored, since nothing may exist yet. The directory comes back
        // empty.
        delete(path);
        return createDir(path);
    }
}
