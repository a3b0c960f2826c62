package com.jalnoren.plugin.babybusad.cache;

import android.text.TextUtils;

import com.jalnoren.app.AppConfig;
import com.jalnoren.utils.FileHelper;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.StoragePaths;

import java.util.HashMap;

/**
 * Description : 数据缓存管理类
 */
public class AdCacheManager {

    private static AdCacheManager instance;

    /**
     * These maps are static, so every instance shares them; each stays null until its load method
     * runs.
     */
    private static HashMap<String, String> zmtCache;
    private static HashMap<String, String> ggCache;
    private static HashMap<String, String> blistCache;
    private static HashMap<String, String> slistCache;

    private String zmtFileName = AppConfig.basePath + "zmt";
    private String ggFileName = AppConfig.basePath + "gg";
    private String blistFileName = AppConfig.basePath + "blist";
    private String slistFileName = AppConfig.basePath + "slist";

    private AdCacheManager() {
    }

    /**
     * 获取单例
     *
     * @return AdCacheManager
     */
    public static AdCacheManager getInstance() {
        // This is double-checked locking without volatile on the instance field.
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载 gg 文件
     */
    public void loadGgFile() {
        try {
            ggCache = readFileMap("gg", ggFileName);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("gg 文件异常");
            // Deleting the file makes the retry create an empty map. If readFileMap keeps throwing
            // after deletion, the recursion does not end.
            FileHelper.deleteFile(ggFileName); //清空缓存，重新创建
            loadGgFile();
        }
    }

    /**
     * 加载 zmt 文件
     */
    public void loadZmtFile() {
        try {
            zmtCache = readFileMap("zmt", zmtFileName);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("zmt 文件异常");
            deleteZmtFile(); //清空缓存，重新创建
            // The same delete-and-retry pattern as gg, with the same risk of unbounded recursion.
            loadZmtFile();
        }
    }

    /**
     * 加载 blist 文件
     */
    public void loadBlistFile() {
        try {
            blistCache = readFileMap("blist", blistFileName);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("blist 文件异常");
            // Unlike gg and zmt, this does not reload, so blistCache keeps its previous value,
            // which may be null.
            deleteBlistFile(); //清空缓存
        }
    }

    /**
     * 加载 slist 文件
     */
    public void loadSlistFile() {
        try {
            slistCache = readFileMap("slist", slistFileName);
        } catch (Exception e) {
            e.printStackTrace();
            // The log text says gg, but this path handles slist.
            Logger.error("gg 文件异常");
            deleteSlistFile(); //清空缓存
        }
    }

    // ==================================================================
    // 文件保存
    // ==================================================================

    /**
     * 保存 zmt 缓存
     * @param key key
     * @param value value
     */
    public void saveZmt(String key, String value) {
        putAndSave(key, value, zmtFileName, zmtCache);
    }

    /**
     * 保存 gg 缓存
     *
     * @param key key
     * @param value value
     */
    public void saveGg(String key, String value) {
        putAndSave(key, value, ggFileName, ggCache);
    }

    /**
     * 保存 blist 缓存
     *
     * @param key key
     * @param value value
     */
    public void saveBlist(String key, String value) {
        putAndSave(key, value, blistFileName, blistCache);
    }

    /**
     * 重新加载 slist 文件后保存 slist 缓存
     *
     * @param key key
     * @param value value
     */
    public void saveSlist(String key, String value) {
        // The file is reloaded first, so a write merges into the latest on-disk contents rather
        // than a stale map.
        loadSlistFile();
        putAndSave(key, value, slistFileName, slistCache);
    }

    // ==================================================================
    // 读取缓存map数据
    // ==================================================================

    /**
     * 读取 zmt 缓存
     * @param key key
     * @return 缓存值，不存在时为空字符串
     */
    public String getZmt(String key) {
        return lookup(key, zmtCache);
    }

    /**
     * 读取 gg 缓存
     *
     * @param key key
     * @return 缓存值，不存在时为空字符串
     */
    public String getGg(String key) {
        return lookup(key, ggCache);
    }

    /**
     * 读取 blist 缓存
     *
     * @param key key
     * @return 缓存值，不存在时为空字符串
     */
    public String getBlist(String key) {
        return lookup(key, blistCache);
    }

    /**
     * 重新加载 slist 文件后读取 slist 缓存
     *
     * @param key key
     * @return 缓存值，不存在时为空字符串
     */
    public String getSlist(String key) {
        // Every read reloads from disk, which costs file I/O on every call.
        loadSlistFile();
        return lookup(key, slistCache);
    }

    // ==================================================================
    // 清除缓存map数据
    // ==================================================================

    /**
     * 清除 zmt 缓存
     * @param key key
     * @return 是否删除
     */
    public boolean removeZmt(String key) {
        return removeAndSave(key, zmtFileName, zmtCache);
    }

    /**
     * 清除 gg 缓存
     *
     * @param key key
     * @return 是否删除
     */
    public boolean removeGg(String key) {
        return removeAndSave(key, ggFileName, ggCache);
    }

    /**
     * 清除 blist 缓存
     *
     * @param key key
     * @return 是否删除
     */
    public boolean removeBlist(String key) {
        return removeAndSave(key, blistFileName, blistCache);
    }

    /**
     * 删除 zmt 文件
     */
    private void deleteZmtFile() {
        Logger.error("删除zmt文件");
        FileHelper.deleteFile(zmtFileName);
    }

    /**
     * 删除 slist 文件
     */
    private void deleteSlistFile() {
        Logger.error("删除slist文件");
        FileHelper.deleteFile(slistFileName);
    }

    /**
     * 删除 blist 文件
     */
    private void deleteBlistFile() {
        Logger.error("删除blist文件");
        FileHelper.deleteFile(blistFileName);
    }

    // ==================================================================
    // 辅助方法
    // ==================================================================

    /**
     * 读取指定文件，文件不存在时创建空的map并保存
     *
     * @param fileDir 文件夹名称
     * @param fileName 文件名称
     * @return 内容
     * @throws Exception 异常
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, String> readFileMap(String fileDir, String fileName) throws Exception {
        HashMap<String, String> map;
        // Whether the file exists is checked by folder name under basePath. A missing file is
        // created as an empty map.
        if (!StoragePaths.exists(AppConfig.basePath, fileDir)) {
            map = new HashMap<>();
            LocalStore.getInstance().saveMap(fileName, map);
        } else {
            map = LocalStore.getInstance().loadMap(fileName);
        }
        return map;
    }

    /**
     * 设置数据并同步数据到指定文件
     *
     * @param newKey 新key
     * @param value 值
     * @param fileName 文件名称
     * @param cacheMap 缓存map
     */
    private void putAndSave(String newKey, String value, String fileName,
            HashMap<String, String> cacheMap) {
        // A null map means the load never ran or failed; the write is then silently dropped.
        if (cacheMap != null) {
            try {
                cacheMap.put(newKey, value);
                LocalStore.getInstance().saveMap(fileName, cacheMap);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * 查询对应的Url
     *
     * @param newKey 新key
     * @param cacheMap 缓存map
     * @return 查询结果
     */
    private String lookup(String newKey, HashMap<String, String> cacheMap) {
        // Empty and null keys always yield "", never null.
        if (TextUtils.isEmpty(newKey)) {
            return "";
        } else if (cacheMap != null) {
            String value = cacheMap.get(newKey);
            if (value != null) {
                return value;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 删除数据并更新文件
     *
     * @param newKey 新key
     * @param fileName 文件名称
     * @param cacheMap 缓存map
     * @return 是否移除
     */
    private boolean removeAndSave(String newKey, String fileName,
            HashMap<String, String> cacheMap) {
        boolean isRemove = false;
        try {
            // A null cacheMap throws here, is caught and logged, and the method returns false.
            String u = cacheMap.remove(newKey);
            if (u != null) {
                // The file is rewritten only when a key was actually removed.
                LocalStore.getInstance().saveMap(fileName, cacheMap);
                isRemove = true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return isRemove;
    }
}
