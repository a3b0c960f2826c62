/*
 * Gson type token for ADDetailBean lists, tied to an UnlockAdHandler that it keeps as owner.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：ADDetailBean 列表的 Gson 类型
 * <p>
 */
class ZipAdDetailListToken extends TypeToken<List<ADDetailBean>> {
    final UnlockAdHandler owner;

    ZipAdDetailListToken(UnlockAdHandler handler) {
        owner = handler;
    }
}
