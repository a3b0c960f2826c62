package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * 本地默认 key: the manifest meta-data value under the key, "" when absent.
 */
public class KeyDefaults {

    public static String getAppId(String key) {
        Object value = App.get().metaData.get(key);
        // String.valueOf turns numeric or boolean meta-data into text. An integer 123 gives "123".
        return value == null ? "" : String.valueOf(value);
    }

    public static String getAppSecret(String key) {
        return getAppId(key);
    }
}
