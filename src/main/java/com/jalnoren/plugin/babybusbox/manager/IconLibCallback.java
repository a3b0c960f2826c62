/*
 * Handles the icon-library reply for IconSyncManager. A body with status "1" goes to
 * onIconLibLoaded, any other status is only logged, and a network failure triggers a limited
 * re-request through requestIconLib.
 */
package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.plugin.babybusbox.bean.IconLibBean;
import com.jalnoren.utils.Logger;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 获取Icon库响应回调
 */

class IconLibCallback implements Callback<IconLibBean> {

    final IconSyncManager manager;

    IconLibCallback(IconSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<IconLibBean> call, Response<IconLibBean> response) {
        try {
            // A null body makes getStatus throw inside the try, so it is logged as a fetch error;
            // the same applies to exceptions from onIconLibLoaded.
            IconLibBean iconLibBean = response.body();
            Logger.log("巴士车盒子 = ", "data = " + new Gson().toJson(iconLibBean));
            if ("1".equals(iconLibBean.getStatus())) {
                manager.onIconLibLoaded(iconLibBean);
            } else {
                Logger.log("巴士车盒子 = ", "status =" + iconLibBean.getStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("巴士车盒子 = ", "icon获取异常");
        }
    }

    @Override
    public void onFailure(Call<IconLibBean> call, Throwable t) {
        Logger.log("巴士车盒子 = ", "icon获取异常");
        //只进行3次失败重试
        if (manager.retryCount < 3) {
            manager.requestIconLib();
        }
        manager.retryCount++;
    }
}
