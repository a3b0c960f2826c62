/*
 * Captures the generic type List<ADDetailBean> so Gson can deserialize the stored rest ad list; it
 * also keeps its loader.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 休息详情列表类型
 */
class RestDetailListToken extends TypeToken<List<ADDetailBean>> {
    final RestAdLoader loader;

    RestDetailListToken(RestAdLoader loader) {
        this.loader = loader;
    }
}
