/*
 * Static switches around ad removal: both checks read the cached ad_removed flag, and the pay
 * screen opens from the current Activity if there is one, otherwise from the application in a new
 * task.
 */
package com.jalnoren.dialog;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.payview.activity.PayActivity;
import com.jalnoren.utils.CacheUtil;

/**
 * 广告与付费开关：付费去广告后记下的状态（缓存 ad_removed，由付费流程写入），以及 banner 关闭按钮。
 */
public class AdSwitch {

    /** 已付费去广告：不再展示广告 */
    public static boolean isAdBlocked() {
        // A missing key defaults to "0", so ads show until the flag is exactly "1".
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

    /** 家长中心的付费去广告图片：程序中有付费页时显示 */
    public static boolean isPayAdVisible() {
        // True only when the package manager resolves PayActivity, that is, when the manifest
        // declares it.
        return App.get().getPackageManager().resolveActivity(new Intent(App.get(), PayActivity.class), 0) != null;
    }

    /** 打开付费去广告页，from 记下入口 */
    public static void showPayAdDialog(String from) {
        Intent intent = new Intent(App.get(), PayActivity.class).putExtra("from", from);
        Activity current = App.get().getCurrentActivity();
        if (current == null) {
            // Starting an Activity from the application context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } else {
            current.startActivity(intent);
        }
    }

    /** 家长中心活动页顶部的导量图：与付费去广告图片同一入口 */
    public static void openBannerLink(String from) {
        showPayAdDialog(from);
    }
}
