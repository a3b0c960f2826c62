/*
 * Adapts the network callback for ParentCenterManager: onSuccess casts the result to BaseRespBean
 * and passes it to onResponse, which only writes a log line, while onFail ignores its content.
 */
package com.jalnoren.plugin.parentcenter.data;

import android.util.Log;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;

class ResponseCallback extends com.jalnoren.plugin.parentcenter.net.ResponseCallback {
    final ParentCenterManager owner;

    ResponseCallback(ParentCenterManager manager) {
        owner = manager;
    }

    @Override
    protected void onSuccess(Object obj) {
        onResponse((BaseRespBean) obj);
    }

    @Override
    protected void onFail(String content) {}

    protected void onResponse(BaseRespBean response) {
        Log.e("test", "response");
    }
}
