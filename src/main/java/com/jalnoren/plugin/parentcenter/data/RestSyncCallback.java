/*
 * Handles the reply to ParentCenterManager.uploadTimetable. On success, the settings in the reply
 * are saved locally through saveRestSettings, which also stores their update time. Failures are
 * ignored.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;

class RestSyncCallback extends ResponseCallback {
    final ParentCenterManager owner;

    RestSyncCallback(ParentCenterManager owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object data) {
        handleRestResponse((BaseRespBean) data);
    }

    @Override
    protected void onFail(String error) {
    }

    protected void handleRestResponse(BaseRespBean<RestBean> bean) {
        // Unlike RestInfoCallback, an unsuccessful reply here starts no further upload, so the
        // fetch-then-upload exchange ends at this point.
        if (bean != null && bean.isSuccess()) {
            owner.saveRestSettings(bean.getData());
        }
    }
}
