/*
 * Handles the media-switch response for AdConfigManager. Success passes the body to applyOpenType.
 * Error only logs and starts the ad system, so ads start whether or not the switches arrived.
 */
package com.jalnoren.ads;

import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.utils.Logger;
import com.jalnoren.download.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 职责：自媒体开关请求回调
 */
class OpenTypeCallback extends BaseCallback<OpenTypeBean> {

    final AdConfigManager adConfigManager;

    OpenTypeCallback(AdConfigManager manager) {
        this.adConfigManager = manager;
    }

    @Override
    public void onSuccess(Call<OpenTypeBean> call, Response<OpenTypeBean> response) {
        // The body is passed unchecked, and applyOpenType itself starts the ad system.
        adConfigManager.applyOpenType(response.body());
    }

    /**
     * On error, the switches cached from earlier runs stay in effect.
     */
    @Override
    public void onError(String error) {
        Logger.info("自媒体开关请求异常");
        // 开关请求失败后进行广告开启
        SplashAdManager.getInstance().startAdSystem();
    }
}
