/*
 * Reaches the ad plug-in only through reflection, so the plug-in stays optional; save writes
 * straight to the cache.
 */
package com.jalnoren.dialog;

import com.jalnoren.utils.CacheUtil;

import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ReflectUtil;

/**
 * 职责：按模块号取广告插件交给游戏和其他插件的数据（WelfareAdManager.getModuleData，如 9 解锁广告题库）。
 * 广告插件不在时返回 ""。
 */
public class ConfigUtils {

    private static final String WELFARE_AD_MANAGER = "com.jalnoren.plugin.babybusad.welfare.WelfareAdManager";

    public static String getConfig(int moduleType) {
        try {
            Object manager = ReflectUtil.invokeStatic(WELFARE_AD_MANAGER, "getInstance");
            // Any failure, including a missing class or a result that is not a String, lands in
            // the catch and returns "".
            return (String) ReflectUtil.invokeMethod(manager, "getModuleData", moduleType);
        } catch (Exception e) {
            Logger.debug("广告插件不存在: " + WELFARE_AD_MANAGER);
            return "";
        }
    }

    /** 记下某条广告数据的更新时间（如自推广告 selfad_3_<appKey>），存入缓存 */
    public static void save(String key, String updateTime) {
        CacheUtil.putString(key, updateTime);
    }
}
