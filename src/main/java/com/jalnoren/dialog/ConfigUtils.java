package com.jalnoren.dialog;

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
            return (String) ReflectUtil.invokeMethod(manager, "getModuleData", moduleType);
        } catch (Exception e) {
            Logger.debug("广告插件不存在: " + WELFARE_AD_MANAGER);
            return "";
        }
    }
}
