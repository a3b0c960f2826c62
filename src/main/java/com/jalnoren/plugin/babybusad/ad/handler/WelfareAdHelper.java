/*
 * Keeps the welfare list in static state and writes it as JSON to the ad cache once every expected
 * item is added; getFirstWelfareAd reads the first entry back. loadWelfareAds must run first,
 * since it sets the expected count and creates the list.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import android.text.TextUtils;

import com.jalnoren.bean.WelfareBean;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：福利列表辅助类，列表以 JSON 缓存
 */

public class WelfareAdHelper {

    private static final String TAG = "福利模块:";
    private static String CACHE_KEY = "ad_14";
    private static List<WelfareBean> welfareList = null;
    /**
     * Expected item count, taken from the last loadWelfareAds call.
     */
    private static int count;

    public static void loadWelfareAds(WelfareAdBean.DataBean dataBean) {
        count = dataBean.getList().size();
        welfareList = new ArrayList<>();
        if (count != 0) {
            addWelfareItems(dataBean);
        }
    }

    /**
     * A null item stops the loop, so the list stays short of count and nothing is cached.
     */
    public static void addWelfareItems(WelfareAdBean.DataBean dataBean) {
        for (int i = 0; i < dataBean.getList().size(); i++) {
            WelfareBean bean = dataBean.getList().get(i);
            if (bean == null) {
                break;
            }
            bean.setAdType("ad");

            welfareList.add(bean);

            // 添加完毕，维护缓存列表
            saveWelfareIfComplete();
        }
    }

    /**
     * Saves only when the list has reached count; the cache is rewritten only when its JSON
     * changed.
     */
    private static void saveWelfareIfComplete() {
        if (count == welfareList.size()) {
            String result = new Gson().toJson(welfareList);
            if (isCacheChanged(result)) {
                Logger.log(TAG, "result === " + result);
                AdCacheManager.getInstance().saveGg(CACHE_KEY, result);
            }
        }
    }

    private static boolean isCacheChanged(String data) {
        return TextUtils.isEmpty(data) || !data.equals(AdCacheManager.getInstance().getGg(CACHE_KEY));
    }

    /**
     * Returns the first cached item as JSON, or the empty string when the cache is empty.
     */
    public static String getFirstWelfareAd() {
        String result = AdCacheManager.getInstance().getGg(CACHE_KEY);
        if (!TextUtils.isEmpty(result)) {
            List<WelfareBean> welfareBeans = new Gson().fromJson(result, new WelfareBeanListToken().getType());
            if (welfareBeans.size() > 0) {
                return new Gson().toJson(welfareBeans.get(0));
            }
        }
        return "";
    }

}
