/*
 * Static string and int store over one private SharedPreferences file; get and put are aliases of
 * getString and putString.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * 键值缓存, backed by the app's SharedPreferences file "cache_util".
 */
public class CacheUtil {
    private static final String PREFS_NAME = "cache_util";

    /**
     * Looked up on every call rather than kept in a field; Android returns the same instance for
     * the same name.
     */
    private static SharedPreferences prefs() {
        return App.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes asynchronously, so the new value can be read at once in this process but
        // may not be on disk yet.
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
