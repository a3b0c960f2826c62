package com.jalnoren.utils;

/**
 * 文件名工具
 */
public class FileNameUtil {

    /** URL 或路径的最后一段 (带扩展名, 去掉查询串) */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        // With no "/", -1 + 1 = 0 keeps the whole string. A trailing "/" gives "".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static String getFileNameFromUrl(String url) {
        return getFileName(url);
    }

    public static String toFileName(String url) {
        return getFileName(url);
    }

    /** 文件名去掉扩展名 */
    public static String getBaseName(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps ".nomedia" whole. "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Meta-data ids are stored encoded; the encoding is the maker's and is not reproduced here,
     * so the value is passed through unchanged.
     */
    public static String decode(String value) {
        return value;
    }

    public static String parseName(String value) {
        return decode(value);
    }
}
