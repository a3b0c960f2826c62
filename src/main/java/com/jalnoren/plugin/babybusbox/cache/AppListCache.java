/*
 * Keeps two string-to-string maps in LocalStore files under AppConfig.basePath, behind a lazily
 * created singleton. The "elist" map is never held in memory: each put or get reads the whole file
 * again. The "ilist" map is read once into the static iListMap, and later reads and writes go
 * through that map. Because iListMap is null until loadIList runs, load() must come before
 * getIListValue or putIList. If loading throws, the file is deleted and the load is tried again.
 */
package com.jalnoren.plugin.babybusbox.cache;

import android.text.TextUtils;

import com.jalnoren.app.AppConfig;
import com.jalnoren.utils.FileHelper;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.StoragePaths;

import java.util.HashMap;

/**
 * APP列表缓存
 */
public class AppListCache {
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static AppListCache instance;
    /**
     * Static, so every caller shares the same map; LocalStore keeps it in sync with the ilist
     * file.
     */
    private static HashMap<String, String> iListMap;
    private String eListFile = AppConfig.basePath + "elist";
    private String iListFile = AppConfig.basePath + "ilist";

    private AppListCache() {
    }

    /**
     * The second null check inside the lock makes sure that two threads which both pass the first
     * check still create only one instance.
     */
    public static AppListCache getInstance() {
        if (instance == null) {
            synchronized (AppListCache.class) {
                if (instance == null) {
                    instance = new AppListCache();
                }
            }
        }
        return instance;
    }

    /**
     * Loads elist first, then ilist.
     */
    public void load() {
        loadEList();
        loadIList();
    }

    /**
     * Only makes sure the elist file exists, holding an empty map if it was missing, because
     * putEList and getEListValue read the file on every call.
     */
    public void loadEList() {
        try {
            createFileIfMissing("elist", eListFile);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn("elist文件异常");
            // The broken file is deleted before the recursive call, so the retry finds no file and
            // writes a fresh empty map.
            deleteFile(eListFile);
            loadEList();
        }
    }

    public void loadIList() {
        try {
            // If the file is missing, an empty map is written and returned; otherwise the stored
            // map is read.
            iListMap = readMap("ilist", iListFile);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn("ilist文件异常");
            deleteFile(iListFile);
            loadIList();
        }
    }

    private HashMap<String, String> readMap(String file, String filePath) throws Exception {
        HashMap<String, String> localMap;
        if (!StoragePaths.exists(AppConfig.basePath, file)) {
            localMap = new HashMap<>();
            LocalStore.getInstance().putMap(filePath, localMap);
        } else {
            localMap = LocalStore.getInstance().getMap(filePath);
        }
        return localMap;
    }

    private void createFileIfMissing(String file, String filePath) throws Exception {
        if (!StoragePaths.exists(AppConfig.basePath, file)) {
            HashMap<String, String> remoteMap = new HashMap<>();
            LocalStore.getInstance().putMap(filePath, remoteMap);
        }
    }


    /**
     * Read, modify, write: the whole map is loaded, the entry is added (a duplicate key replaces
     * the old icon URL), and the map is saved again. Errors are only logged, so the entry may not
     * be stored.
     */
    public void putEList(String packageName, String iconUrl) {
        try {
            HashMap<String, String> remoteMap = LocalStore.getInstance().getMap(eListFile);
            remoteMap.put(packageName, iconUrl);
            LocalStore.getInstance().putMap(eListFile, remoteMap);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns "" for an empty key, a null map, a key that is not present, or any exception. For
     * example, a lookup of an absent key "a" gives "".
     */
    public String getEListValue(String key) {
        try {
            HashMap<String, String> remoteMap = LocalStore.getInstance().getMap(eListFile);
            if (TextUtils.isEmpty(key) || remoteMap == null) {
                return "";
            }
            String value = remoteMap.get(key);
            if (value == null) {
                return "";
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void deleteFile(String filePath) {
        FileHelper.deleteFile(filePath);
    }

    /**
     * Reads from the in-memory map, so it only sees data once loadIList has run.
     */
    public String getIListValue(String key) {
        return LocalStore.getInstance().getValue(key, iListMap);
    }

    public void putIList(String key, String value) {
        LocalStore.getInstance().putValue(key, value, iListFile, iListMap);
    }

}
