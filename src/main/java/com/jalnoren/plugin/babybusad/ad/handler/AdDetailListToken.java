/*
 * Captures the generic type List<ADDetailBean> so Gson can deserialize stored or downloaded ad
 * detail lists; it also keeps the loader it was created for.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 广告详情列表类型
 */
class AdDetailListToken extends TypeToken<List<ADDetailBean>> {
    final AdLoader loader;

    AdDetailListToken(AdLoader loader) {
        this.loader = loader;
    }
}
