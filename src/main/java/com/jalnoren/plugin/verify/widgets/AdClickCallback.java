/*
 * Handles the result of the unlock ad's click report by logging the HTTP status code on a response
 * or the throwable on failure, with no effect on the screen.
 */
package com.jalnoren.plugin.verify.widgets;

import com.jalnoren.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解锁广告点击上报地址的结果，只记录日志
 */
class AdClickCallback implements Callback<String> {

    final VerifyActivity activity;

    AdClickCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Every HTTP response arrives here, error codes included, so the code is the only sign of
        // success.
        LogUtil.log("VerifyActivity", "点击上报 " + response.code());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtil.log("VerifyActivity", "点击上报失败 " + t);
    }
}
