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

    final IconSyncManager outer;

    IconLibCallback(IconSyncManager outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(Call<IconLibBean> call, Response<IconLibBean> response) {
        // A null body throws inside the try and is only logged.
        try {
            IconLibBean IconLibBean = response.body();
            Logger.log("巴士车盒子 = ", "data = " + new Gson().toJson(IconLibBean));
            if ("1".equals(IconLibBean.getStatus())) {
                outer.onIconLibLoaded(IconLibBean);
            } else {
                Logger.log("巴士车盒子 = ", "status =" + IconLibBean.getStatus());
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
        if (outer.retryCount < 3) {
            outer.requestIconLib();
        }
        outer.retryCount++;
    }
}
