/*
 * Handles the HTTP response to an ad position's list request. The body is decrypted and parsed
 * into a RequestJsonBean, and on status "1" its data is handed to the loader together with the
 * loader's adPosition. Every other outcome (another status, a decrypt or parse exception, or a
 * transport error) ends the loader's loading state and reports an error code to WelfareAdManager.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.ads.TokenManager;
import com.jalnoren.download.BaseCallback;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.welfare.WelfareAdManager;
import com.jalnoren.plugin.babybusad.bean.RequestJsonBean;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * JSON请求回调
 */
class JsonRequestCallback extends BaseCallback<String> {
    final AdLoader loader;

    JsonRequestCallback(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response) {
        try {
            String aesResult = TokenManager.getInstance().decrypt(response.body());
            RequestJsonBean requestJsonBean = new Gson().fromJson(aesResult, RequestJsonBean.class);
            // Re-serializing the parsed bean produces the logged copy of the decrypted response.
            String requestJsonStr = new Gson().toJson(requestJsonBean);
            Logger.log(loader.logTag, "list获取=" + requestJsonStr);
            if ("1".equals(requestJsonBean.getStatus())) {//请求成功
                Logger.logAdInfo("log_ad", loader.logTag + "json获取=" + requestJsonStr);
                Logger.log(loader.logTag, "json status = 1");
                loader.onJsonResponse(loader.adPosition, requestJsonBean.getData());
            } else {
                Logger.log(loader.logTag, "json status = " + requestJsonBean.getStatus());
                // finishLoading runs before the status-specific reporting, so loading ends for
                // token errors, empty results and unknown statuses alike.
                loader.finishLoading();
                // Statuses 1007, 1008 and 1009 count as token problems. The report is "-997_" plus
                // the status, so 1008 gives "-997_1008", and a token check follows.
                if ("1007".equals(requestJsonBean.getStatus())
                        || "1008".equals(requestJsonBean.getStatus())
                        || "1009".equals(requestJsonBean.getStatus())) {//token异常
                    Logger.log(loader.logTag, "list token异常");
                    WelfareAdManager.getInstance().reportError("-997" + "_" + requestJsonBean.getStatus());
                    WelfareAdManager.getInstance().checkToken();
                } else if ("0".equals(requestJsonBean.getStatus())) {//请求成功无数据
                    Logger.log(loader.logTag, "请求成功，无数据");
                    WelfareAdManager.getInstance().reportError("-994");
                } else {
                    // Any other status reports "-996_" plus the status; for example, status "2"
                    // gives "-996_2".
                    WelfareAdManager.getInstance().reportError("-996" + "_" + requestJsonBean.getStatus());
                }
            }
        } catch (Exception e) {
            Logger.log(loader.logTag, "list获取异常");
            loader.finishLoading();
            e.printStackTrace();
            // Any exception thrown in the try, such as a decrypt failure, malformed JSON or an
            // exception from onJsonResponse, ends here with code "-995".
            WelfareAdManager.getInstance().reportError("-995");
        }
    }

    @Override
    public void onError(String e) {
        loader.finishLoading();
        Logger.logMessage("onFail === " + e);
        Logger.log(loader.logTag, "list获取异常");
        // The reported code is the part of e before its first underscore, so "-1_timeout" reports
        // "-1". The message must contain an underscore: without one, indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        WelfareAdManager.getInstance().reportError(e.substring(0, e.indexOf("_")));
    }
}
