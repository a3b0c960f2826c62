/*
 * Handles the rest-settings fetch started by ParentCenterManager.fetchRestInfo. A successful reply
 * overwrites the local settings through saveRestSettings. A reply that arrives but reports failure
 * makes the manager upload the local timetable instead. A network failure is only logged.
 */
package com.jalnoren.plugin.parentcenter.data;

import android.util.Log;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;

class RestInfoCallback extends ResponseCallback {
    final ParentCenterManager owner;

    RestInfoCallback(ParentCenterManager owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object data) {
        handleRestResponse((BaseRespBean) data);
    }

    @Override
    protected void onFail(String error) {
        Log.e("test", error);
    }

    protected void handleRestResponse(BaseRespBean<RestBean> bean) {
        if (bean != null && bean.isSuccess()) {
            owner.saveRestSettings(bean.getData());
        } else if (bean != null) {
            owner.uploadTimetable();
        }
    }
}
