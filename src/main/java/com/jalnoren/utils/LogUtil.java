package com.jalnoren.utils;

/**
 * 简单日志: the short forms some screens use; all go to {@link Logger}.
 */
public class LogUtil {

    public static void e(String msg) {
        Logger.e(msg);
    }

    public static void log(String msg) {
        Logger.log(msg);
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    /** 广告日志, level 1 debug, 2 info, 3 warn, otherwise error. */
    public static void ad(String msg, int level) {
        // Level 1 logs to Logger.d and level 2 to Logger.log, both under tag "ad". Level 3 and
        // every other value, including 0 and negatives, go to the default tag with an "ad: "
        // prefix.
        switch (level) {
            case 1:
                Logger.d("ad", msg);
                break;
            case 2:
                Logger.log("ad", msg);
                break;
            case 3:
                Logger.warn("ad: " + msg);
                break;
            default:
                Logger.e("ad: " + msg);
                break;
        }
    }
}
