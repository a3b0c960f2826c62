/*
 * Reads the free space on external storage and formats byte counts with binary units.
 */
package com.jalnoren.utils;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

/**
 * SD 卡空间
 */
public class SdUtil {

    /** SD 卡可用字节数 */
    public static long getSDAvailableSizeByte() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** 字节数格式化, e.g. 1536 gives "1.5KB" */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB; for example,
        // 5000000 becomes 4.77MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }
}
