/*
 * Gson type token for ADDetailBean lists, used by collectValidAds for the stored age lists; it
 * keeps its manager.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：ADDetailBean 列表的 Gson 类型
 * <p>
 */
class CornerCacheListToken extends TypeToken<List<ADDetailBean>> {
    final CornerAdManager owner;

    CornerCacheListToken(CornerAdManager manager) {
        owner = manager;
    }
}
