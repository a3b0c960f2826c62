/*
 * Works out the suffix and the path once, in the constructor, from the URL, type, name and folder;
 * the other fields are public and are updated by the download code.
 */
package com.jalnoren.download;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 下载信息：地址、保存路径、状态与字节数。下载中写入 filePath，完成后改名为 filePath + suffix。
 */
public class DownloadInfo {
    /** 下载地址 */
    public String url;
    /** 文件后缀（含.） */
    public String suffix;
    /** 保存路径（不含后缀） */
    public String filePath;
    /** 包名 */
    public String name;
    /** 别名 */
    public String alias;
    /** 下载状态，见 DownloadManager.STATUS_* */
    public int status;
    /** 已缓存字节数 */
    public long currentBytes;
    /** 文件总大小 */
    public long totalBytes;
    /** 远程文件大小 */
    public long remoteLength;
    /** 失败时的 HTTP 状态码，异常为 -999 */
    public int errorCode;
    /** 最近一次的下载任务 */
    public DownloadManager.DownloadTask task;

    /**
     * @param url      下载地址
     * @param type     后缀（".apk"）或类型（"zip"）；为空时取下载地址中文件名的后缀
     * @param fileName 文件名；为空时取下载地址中的文件名（去掉后缀）；没有目录时即完整路径
     * @param name     包名
     * @param dir      保存目录，不存在时创建
     */
    public DownloadInfo(String url, String type, String fileName, String name, String dir) {
        this.url = url;
        this.name = name;
        // A null URL or one with no path gives an empty name, so the dot search below finds
        // nothing.
        String urlName = url == null ? null : Uri.parse(url).getLastPathSegment();
        urlName = urlName == null ? "" : urlName;
        // dot > 0 skips a leading dot, so a name like ".apk" gets no suffix and is kept whole.
        int dot = urlName.lastIndexOf('.');
        if (TextUtils.isEmpty(type)) {
            suffix = dot > 0 ? urlName.substring(dot) : "";
        } else {
            // A type that contains a dot is taken as the suffix itself; otherwise it is looked up,
            // and a null result becomes empty below.
            suffix = type.contains(".") ? type : DownloadManager.getFileSuffix(type);
        }
        if (suffix == null) {
            suffix = "";
        }
        if (TextUtils.isEmpty(fileName)) {
            // Example: for .../game.apk with no type and no name, the suffix is ".apk" and the
            // file name is "game".
            fileName = dot > 0 ? urlName.substring(0, dot) : urlName;
        }
        if (!TextUtils.isEmpty(dir)) {
            new File(dir).mkdirs();
        }
        filePath = TextUtils.isEmpty(dir) ? fileName : new File(dir, fileName).getPath();
    }

    public String getUrl() {
        return url;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
