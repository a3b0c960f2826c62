/*
 * Gson type token for ADDetailBean lists, used by the welcome ad manager to parse its cache; it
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
class WelcomeAdDetailListToken extends TypeToken<List<ADDetailBean>> {
    final WelcomeAdManager owner;

    WelcomeAdDetailListToken(WelcomeAdManager manager) {
        owner = manager;
    }
}
