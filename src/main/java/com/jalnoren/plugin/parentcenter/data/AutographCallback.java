/*
 * Handles the reply to the signing-key request. A successful response has its key stored through
 * AdUtils. Failures and unsuccessful replies leave any stored key as it was.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;
import com.jalnoren.plugin.parentcenter.util.AdUtils;

class AutographCallback extends ResponseCallback {
    final ParentCenterManager owner;

    AutographCallback(ParentCenterManager owner) {
        this.owner = owner;
    }

    @Override
    protected void onSuccess(Object data) {
        handleAutographResponse((BaseRespBean) data);
    }

    @Override
    protected void onFail(String error) {
    }

    protected void handleAutographResponse(BaseRespBean<SignBean> bean) {
        if (bean != null && bean.isSuccess()) {
            // Assumes getData is non-null on success. ParentCenterManager.initAutograph reads the
            // key back through AdUtils.getAutographKey to decide whether a fresh fetch is needed.
            AdUtils.saveAutographKey(bean.getData().getKey());
        }
    }
}
