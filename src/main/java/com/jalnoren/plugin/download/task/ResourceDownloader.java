/*
 * Starts resource downloads through the DownloadManager singleton and unpacks a downloaded
 * resource zip in place. For the APK type, the file name is cut from the given path and the target
 * becomes the app download directory; any other type is saved as "resource" under the given path.
 * The last DownloadInfo built is kept so cancelDownload can pause it. Unzipping writes "0" and
 * then "1" under "unzip_Status" in the cache, so a "0" that stays means extraction threw or is
 * still running.
 */
package com.jalnoren.plugin.download.task;

import com.jalnoren.app.AppConfig;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.StoragePaths;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

import java.io.File;

/**
 * 下载资源的任务
 */
public class ResourceDownloader {

    public static DownloadInfo downloadInfo;

    public static void startDownload(String url, String path, String type) {
        String fileName = "resource";
        if (DownloadManager.APK_SUFFIX.equals(type)) {
            // Example: path "/data/x/game.apk" gives "game", the text between the last "/" and the
            // last ".".
            fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
            path = AppConfig.downloadDir + "/";
        }
        // The last info built is kept in a static field so cancelDownload can pause it later. A
        // new call replaces it.
        downloadInfo = DownloadManager.getInstance().buildInfoWithType(url, type, fileName, path);
        DownloadManager.getInstance().startRunning(downloadInfo, new DownloadProgressListener());
    }

    private static void unzipFile(File src, String targetDir) throws Exception {
        CacheUtil.put("unzip_Status", "0");
        // 解压缩
        ZipUtil.unzip(src, targetDir);
        // 删除原来的zip文件
        StoragePaths.deleteFile(src.getAbsolutePath());
        CacheUtil.put("unzip_Status", "1");
    }

    /**
     * 解压路径
     */
    public static void unzipResourceDir(String dirPath) {
        // Example: dirPath "/sdcard/app" unpacks "/sdcard/app/resource.zip" into
        // "/sdcard/app/resource".
        String unzipPath = dirPath + "/resource";
        File zipFile = new File(unzipPath + ".zip");
        try {
            unzipFile(zipFile, unzipPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelDownload() {
        // Before the first startDownload there is nothing to pause.
        if (downloadInfo != null) {
            DownloadManager.getInstance().pauseTask(downloadInfo, null);
        }
    }
}
