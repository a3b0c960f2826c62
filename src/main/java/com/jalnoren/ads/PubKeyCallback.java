/*
 * First step of the token exchange started by TokenManager.requestPubKey. On status "1" it strips
 * the PEM markers from the server key, stores the bare key, and only then calls requestToken,
 * which signs the app key with it. A transport failure is only logged.
 */
package com.jalnoren.ads;

import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.utils.Logger;
import com.jalnoren.download.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

class PubKeyCallback extends BaseCallback<PubKeyBean> {

    final TokenManager manager;

    PubKeyCallback(TokenManager manager) {

        this.manager = manager;
    }

    @Override
    protected void onSuccess(Call<PubKeyBean> call, Response<PubKeyBean> response) {
        // A null body would throw here; any status other than "1" is logged and stops the chain.
        if ("1".equals(response.body().getStatus())) {
            manager.pubKey = response.body().getData().getPubkey();
            // Trimming after each removal clears whitespace left at the ends by the header and
            // footer; line breaks inside the base64 body are kept.
            manager.pubKey = manager.pubKey.replace("-----BEGIN PUBLIC KEY-----", "").trim();
            manager.pubKey = manager.pubKey.replace("-----END PUBLIC KEY-----", "").trim();
            manager.savePubKey();
            manager.requestToken();
        } else {
            Logger.log("get_pubkey status " + response.body().getStatus());
        }
    }

    @Override
    protected void onError(String failureMsg) {

        Logger.log(failureMsg);
    }
}
