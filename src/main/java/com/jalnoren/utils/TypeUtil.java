package com.jalnoren.utils;

/**
 * 类型解析
 */
public class TypeUtil {

    /** 类型码文字转数字, 0 when it is not a number */
    public static int parseType(String type) {
        try {
            // trim accepts " 3 ". Null or non-numeric text gives 0, the same as "0".
            return Integer.parseInt(type.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
