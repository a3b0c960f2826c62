/*
 * Calls the share plug-in's singleton by plain reflection after a key request ends.
 */
package com.jalnoren.dialog;

import com.jalnoren.utils.Logger;

/**
 * 职责：分享 key 请求结束（成功或失败）后，让分享 SDK 用拿到的 key 配置微信和微博
 * （ShareUtil.configPlatforms）。分享插件不在时只记录日志。
 */
public class KeyFetchUtil {

    private static final String SHARE_UTIL = "com.jalnoren.plugin.umengshare.share.ShareUtil";

    public static void onFetchFinished() {
        try {
            Class<?> shareUtil = Class.forName(SHARE_UTIL);
            Object share = shareUtil.getMethod("getInstance").invoke(null);
            shareUtil.getMethod("configPlatforms").invoke(share);
        } catch (ClassNotFoundException e) {
            Logger.debug("分享插件不存在: " + SHARE_UTIL);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
