/*
 * Gson type token for a list of ADDetailBean, used to parse the corner ad cache; it keeps its
 * manager.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：ADDetailBean 列表的 Gson 类型
 * <p>
 */
class CornerAdListToken extends TypeToken<List<ADDetailBean>> {
    final CornerAdManager owner;

    CornerAdListToken(CornerAdManager manager) {
        owner = manager;
    }
}
