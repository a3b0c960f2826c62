/*
 * Handles the resource-domain response. When status is "1", it saves the resource domain (which
 * runs the fallback handling) and then the zip domain, both from the same data object. A non-"1"
 * status or a request error skips saving and runs the fallback handling.
 */
package com.jalnoren.ads;

import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.dialog.ResourceFallback;
import com.jalnoren.utils.Logger;
import com.jalnoren.download.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 职责：资源域名请求回调
 */
class ResourceUrlCallback extends BaseCallback<ResourceUrlBean> {

    final AdConfigManager adConfigManager;

    ResourceUrlCallback(AdConfigManager manager) {
        this.adConfigManager = manager;
    }

    @Override
    protected void onSuccess(Call<ResourceUrlBean> call, Response<ResourceUrlBean> response) {
        ResourceUrlBean resourceUrlBean = response.body();
        // applyResourceUrl runs the fallback before applyZipUrl saves zip_url.
        if ("1".equals(resourceUrlBean.getStatus())) {
            adConfigManager.applyResourceUrl(resourceUrlBean.getData());
            adConfigManager.applyZipUrl(resourceUrlBean.getData());
        } else {
            Logger.debug("资源配置域名请求异常 status != 1");
            ResourceFallback.handle();
            // On this branch, ResourceFallback.handle is reached both directly and through
            // fallbackToDefault.
            adConfigManager.fallbackToDefault();
        }
    }

    @Override
    protected void onError(String error) {
        Logger.debug("资源配置域名请求异常");
        adConfigManager.fallbackToDefault();
    }
}
