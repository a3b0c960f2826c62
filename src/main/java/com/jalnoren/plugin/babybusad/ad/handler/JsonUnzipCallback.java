/*
 * Reacts to the end of unzipping an ad position's JSON package. On success the loader is told the
 * JSON is unzipped and, when no load is running, the JSON ads are processed; on failure the event
 * is only logged.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.utils.Logger;

/**
 * JSON解压回调
 */
class JsonUnzipCallback extends AdLoader.UnzipCallback {
    final AdLoader loader;

    JsonUnzipCallback(AdLoader loader) {
        loader.super();
        this.loader = loader;
    }

    @Override
    public void onSuccess() {
        Logger.log(loader.logTag, "json 解压成功");
        loader.onJsonUnzipped();
        // While isLoading is true, processJsonAds is not called from here.
        if (!loader.isLoading) {
            loader.processJsonAds();
        }
    }

    @Override
    public void onFailure() {
        Logger.log(loader.logTag, "json 解压失败");
    }
}
