/*
 * Captures the generic type List<BlackAppBean> so Gson can deserialize a blacklisted-app list; it
 * also keeps the loader it was created for.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 黑名单应用列表类型
 */
class BlackAppListToken extends TypeToken<List<BlackAppBean>> {
    final AdLoader loader;

    BlackAppListToken(AdLoader loader) {
        this.loader = loader;
    }
}
