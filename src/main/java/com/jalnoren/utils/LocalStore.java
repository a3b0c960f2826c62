/*
 * Keeps one string map that is loaded lazily and written back as JSON to a file in the app's files
 * dir on every put. It also saves or loads other string maps as JSON files at paths the caller
 * gives. The shared map is read from disk on first use and then held in memory, so later outside
 * edits to the file are not seen. Reads and writes of that map go through synchronized methods on
 * the single instance.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;

/**
 * 本地文件存储: string values in files/local_store.json, and whole maps saved as JSON in
 * files the callers name.
 */
public class LocalStore {
    private static final String STORE_FILE = "local_store.json";
    private static LocalStore instance;

    private final Gson gson = new Gson();
    /**
     * Null until values() first fills it from the store file. It is an empty map when the file is
     * missing or cannot be parsed.
     */
    private HashMap<String, String> values;

    private LocalStore() {
    }

    public static synchronized LocalStore getInstance() {
        if (instance == null) {
            instance = new LocalStore();
        }
        return instance;
    }

    private File storeFile() {
        return new File(App.get().getFilesDir(), STORE_FILE);
    }

    /**
     * values() is not synchronized itself and relies on the lock that getString and putString
     * already hold.
     */
    private HashMap<String, String> values() {
        if (values == null) {
            values = loadMap(storeFile().getPath());
        }
        return values;
    }

    /** 读取字符串, "" when absent */
    public String getString(String key) {
        return getString(key, "");
    }

    public synchronized String getString(String key, String defValue) {
        String value = values().get(key);
        return value == null ? defValue : value;
    }

    public synchronized void putString(String key, String value) {
        values().put(key, value);
        // Every put rewrites the whole file with all entries, so the cost grows with the map's
        // size.
        saveMap(storeFile().getPath(), values);
    }

    /** 保存 map 到文件 (JSON) */
    public void saveMap(String filePath, HashMap<String, String> map) {
        File file = new File(filePath);
        // A bare file name has no parent, so mkdirs is skipped. The result of mkdirs is not
        // checked; if it fails, opening the stream throws, and that exception is logged.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            gson.toJson(map, writer);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            IOUtil.close(writer);
        }
    }

    /** 从文件读取 map; empty when the file is missing or unreadable */
    public HashMap<String, String> loadMap(String filePath) {
        HashMap<String, String> map = null;
        File file = new File(filePath);
        if (file.exists()) {
            Reader reader = null;
            try {
                reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                // Gson returns null for an empty file. The return line turns that into an empty
                // map, as it does for any read or parse error.
                map = gson.fromJson(reader, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                IOUtil.close(reader);
            }
        }
        return map == null ? new HashMap<String, String>() : map;
    }

    public void putMap(String filePath, HashMap<String, String> map) {
        saveMap(filePath, map);
    }

    public HashMap<String, String> getMap(String filePath) {
        return loadMap(filePath);
    }

    /** map 中查询, "" for an empty key, a null map or a missing entry */
    public String getValue(String key, HashMap<String, String> map) {
        if (TextUtils.isEmpty(key) || map == null) {
            return "";
        }
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /** 写入 map 并同步到文件; a null map is left alone */
    public void putValue(String key, String value, String filePath, HashMap<String, String> map) {
        if (map != null) {
            map.put(key, value);
            saveMap(filePath, map);
        }
    }
}
