/*
 * Handles the isLogin reply sent by UserManager.requestVerifySession. A reply that reports failure
 * clears the user locally. A null reply or a network failure leaves the login in place.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;

class VerifyCallback extends ResponseCallback {
    final UserManager owner;

    VerifyCallback(UserManager owner) {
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
            owner.clearUserLocal();
        }
    }
}
