package com.jalnoren.plugin.notification.push;

import com.jalnoren.plugin.notification.bean.NotifyBean;
import com.jalnoren.download.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

class PushCallback extends BaseCallback<NotifyBean> {

    final NotificationHelper helper;

    PushCallback(NotificationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Call<NotifyBean> call, Response<NotifyBean> response) {
        NotifyBean notifyBean = response.body();
        // Only status "1" updates and shows notifyInfo. A null body would throw here. Any other
        // status leaves the earlier notifyInfo in place.
        if ("1".equals(notifyBean.getStatus())) {
            helper.notifyInfo = helper.findFirstNotInstalled(notifyBean.getData());
            helper.showNotification();
        }
    }

    @Override
    public void onError(String errorMsg) {

    }
}
