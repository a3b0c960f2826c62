/*
 * Starts a share through the share plugin by reflection, so this code runs even when that class is
 * absent. The JSON supplies the page title, image URL and link. The singleton comes from
 * getInstance(), then init() runs, then share2 is called with the current activity; the title is
 * passed twice, as both text arguments.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;
import com.jalnoren.utils.Logger;

import org.json.JSONObject;

/**
 * 职责：分享插件的静态入口（ShareUtil.share2），由反射调用。分享插件不在时只记录日志。
 */
public class UmengSharePao {

    private static final String SHARE_UTIL = "com.jalnoren.plugin.umengshare.share.ShareUtil";

    /**
     * @param shareType   ShareUtil.ShareType 的平台号（"0" 不对应任何平台）
     * @param shareJson   ShareDataBean 的 json：url、imageUrl、webViewTitle、shareTagList
     * @param shareFromJs 分享是否来自网页 js
     */
    public static void openShare(String shareType, String shareJson, boolean shareFromJs) {
        try {
            JSONObject bean = new JSONObject(shareJson);
            String title = bean.optString("webViewTitle");
            Class<?> shareUtil = Class.forName(SHARE_UTIL);
            Object share = shareUtil.getMethod("getInstance").invoke(null);
            shareUtil.getMethod("init").invoke(share);
            // Integer.valueOf throws NumberFormatException for a non-numeric shareType; the
            // generic catch logs it.
            shareUtil.getMethod("share2", android.app.Activity.class, Integer.class, String.class, String.class,
                    String.class, String.class).invoke(share, App.get().currentActivity, Integer.valueOf(shareType),
                    title, title, bean.optString("imageUrl"), bean.optString("url"));
        } catch (ClassNotFoundException e) {
            Logger.debug("分享插件不存在: " + SHARE_UTIL);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
