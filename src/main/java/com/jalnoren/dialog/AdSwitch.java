package com.jalnoren.dialog;

import com.jalnoren.utils.CacheUtil;

/**
 * 广告与付费开关：付费去广告后记下的状态（缓存 ad_removed，由付费流程写入），以及 banner 关闭按钮。
 */
public class AdSwitch {

    /** 已付费去广告：不再展示广告 */
    public static boolean isAdBlocked() {
        return "1".equals(CacheUtil.getString("ad_removed", "0"));
    }

    /** 付费去广告入口（banner 的关闭按钮）：广告未去除时开启 */
    public static boolean isEnabled() {
        return !isAdBlocked();
    }

    /** 点击 banner 的关闭按钮：移除 banner */
    public static void onCloseClicked() {
        AdManager.removeAd();
    }
}
