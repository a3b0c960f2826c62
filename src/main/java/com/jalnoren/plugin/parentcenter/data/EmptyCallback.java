/*
 * Response callback for the logout request sent by UserManager.requestLogout. Success and failure
 * are both ignored, because the local user data is cleared whatever the server replies.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;

class EmptyCallback extends ResponseCallback {
    final UserManager owner;

    EmptyCallback(UserManager owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object data) {
        handleResponse((BaseRespBean) data);
    }

    @Override
    protected void onFail(String error) {
    }

    protected void handleResponse(BaseRespBean bean) {
    }
}
