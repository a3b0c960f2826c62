/*
 * Handles the share-key response for ShareKeyManager. Status "1" marks the fetch successful,
 * applies the first key entry if there is one, and signals KeyFetchUtil. Any other status, an
 * exception, or a transport failure goes through onFetchKeyFailed, which also signals
 * KeyFetchUtil.
 */
package com.jalnoren.ads;

import com.jalnoren.bean.KeyInfoBean;
import com.jalnoren.bean.RequestKeyBean;
import com.jalnoren.dialog.KeyFetchUtil;
import com.jalnoren.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 职责：分享密钥请求回调
 */
class RequestKeyCallback implements Callback<RequestKeyBean> {

    final ShareKeyManager shareKeyManager;

    RequestKeyCallback(ShareKeyManager manager) {
        this.shareKeyManager = manager;
    }

    @Override
    public void onResponse(Call<RequestKeyBean> call, Response<RequestKeyBean> response) {
        // A null body or bad data throws here and is routed to the failure handler.
        try {
            RequestKeyBean keyResponse = response.body();
            if ("1".equals(keyResponse.getStatus())) {
                // Success is set before the data is checked, so status "1" with an empty list
                // still counts as success without any keys applied.
                shareKeyManager.fetchSucceeded = true;
                Logger.debug("获取分享key成功");
                List<KeyInfoBean> keyInfoList = keyResponse.getData();
                if (keyInfoList != null && keyInfoList.size() > 0) {
                    // Only the first entry is used, and any further entries are ignored.
                    KeyInfoBean keyInfo = keyInfoList.get(0);
                    shareKeyManager.applyKeyInfo(keyInfo);
                }
                // The success path signals completion here, while failure paths signal it through
                // onFetchKeyFailed.
                KeyFetchUtil.onFetchFinished();
            } else {
                shareKeyManager.onFetchKeyFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            shareKeyManager.onFetchKeyFailed();
        }
    }

    @Override
    public void onFailure(Call<RequestKeyBean> call, Throwable t) {
        // A network failure leaves fetchSucceeded as it was.
        shareKeyManager.onFetchKeyFailed();
    }
}
