package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * manifest meta-data 读取
 */
public class ManifestUtil {

    /** meta-data 字符串去掉首字符; "" when absent */
    public static String getValueWithSubString(String key) {
        String value = App.get().metaData.getString(key, "");
        // Drops the first character. "x123" gives "123"; a one-character value gives "".
        return value.length() > 0 ? value.substring(1) : "";
    }
}
