/*
 * Handles the isLogin reply sent by ParentCenterManager.verifySessionRemote. A reply that arrives
 * but reports failure clears the stored user through UserManager.clearUser. A transport failure or
 * a null body keeps the user logged in.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;

class SessionCheckCallback extends ResponseCallback {
    final ParentCenterManager owner;

    SessionCheckCallback(ParentCenterManager owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object data) {
        handleVerifyResponse((BaseRespBean) data);
    }

    @Override
    protected void onFail(String error) {
    }

    protected void handleVerifyResponse(BaseRespBean bean) {
        if (bean != null && !bean.isSuccess()) {
            UserManager.clearUser();
        }
    }
}
