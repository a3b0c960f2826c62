package com.jalnoren.utils;

/**
 * 数字解析
 */
public class NumberUtil {

    /** 解析整数文字, 0 when it is not a number */
    public static long parseNumber(String text) {
        try {
            // Null, empty, decimal or out-of-range text all give 0, the same result as "0".
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
