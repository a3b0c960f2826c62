/*
 * Handles the reply to the welfare list request that WelfareAdManager enqueues, and routes every
 * outcome back to that manager. Status "1" passes the data on as module 14 and "0" only logs. Any
 * other status, or an exception while reading the body, is saved through reportError. A failed
 * request also raises the manager's fail counter.
 */
package com.jalnoren.plugin.babybusad.welfare;

import com.jalnoren.download.BaseCallback;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 福利数据请求回调
 */

class WelfareAdCallback extends BaseCallback<WelfareAdBean> {

    final WelfareAdManager manager;

    WelfareAdCallback(WelfareAdManager adManager) {
        manager = adManager;
    }


    @Override
    protected void onSuccess(Call<WelfareAdBean> call, Response<WelfareAdBean> response) {
        try {
            // The time is stamped before the body is read, so an unknown status or a bad body also
            // waits a day before the next request.
            manager.saveWelfareUpdateTime();
            WelfareAdBean bean = response.body();
            // 状态为1 处理数据
            if( "1".equals( bean.getStatus() ) ){
                Logger.info("福利模块list获取 ＝" + new Gson().toJson(bean));
                // 处理数据
                manager.onWelfareDataLoaded(14,bean.getData());
            } else if( "0".equals( bean.getStatus() ) ) {
                // 没有数据
                Logger.info("福利模块获取数据成功 无数据");
            } else {
                // The saved code is "-996" followed by the status: status "2" is saved as "-9962".
                manager.reportError("-996"+bean.getStatus());
            }
        } catch (Exception e){
            e.printStackTrace();
            Logger.info("福利模块list获取异常");
            manager.reportError("-995");
        }
    }

    @Override
    protected void onError(String error) {
        Logger.info("福利模块list获取异常");
        manager.reportError(error.substring(0,error.indexOf("_")));
        // 请求失败
        manager.onWelfareRequestFailed();
    }

}
