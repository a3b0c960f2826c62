package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.utils.Logger;

/**
 * JSON解压回调
 */
class JsonUnzipCallback extends AdLoader.UnzipCallback {
    final AdLoader the;

    JsonUnzipCallback(AdLoader that) {
        // Qualified super call is required because UnzipCallback is an inner class of AdLoader.
        that.super();
        this.the = that;
    }

    @Override
    public void onSuccess() {
        // Notify the loader first, then process ads only when no JSON request is still loading, so
        // the two paths do not run processing twice.
        Logger.log(the.logTag, "json 解压成功");
        the.onJsonUnzipped();
        if (!the.isLoading) {
            the.processJsonAds();
        }
    }

    @Override
    public void onFailure() {
        Logger.log(the.logTag, "json 解压失败");
    }
}
