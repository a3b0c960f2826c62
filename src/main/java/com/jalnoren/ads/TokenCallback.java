/*
 * Second step of the token exchange, after TokenManager.requestToken. On status "1" it decrypts
 * the token with the client private key. If the result is non-empty, it re-encrypts it with the
 * server key as enToken, saves that, clears loading and refreshes the ad config.
 */
package com.jalnoren.ads;

import com.jalnoren.app.App;
import com.jalnoren.bean.TokenBean;
import com.jalnoren.utils.Logger;
import com.jalnoren.download.BaseCallback;

import retrofit2.Call;
import retrofit2.Response;

class TokenCallback extends BaseCallback<TokenBean> {

    final TokenManager manager;

    TokenCallback(TokenManager manager) {

        this.manager = manager;
    }

    @Override
    protected void onSuccess(Call<TokenBean> call, Response<TokenBean> response) {
        if ("1".equals(response.body().getStatus())) {
            manager.token = response.body().getData().getToken();
            manager.token = manager.crypto.decryptWithPrivateKey(manager.token);
            if (!"".equals(manager.token)) {
                // The plain token is stored only when App reports debug mode; enToken is stored
                // either way.
                if (App.getInstance().isDebug) {
                    Logger.log("token received");
                    manager.saveToken();
                }
                manager.enToken = manager.crypto.transformWithKey(manager.token, manager.pubKey);
                manager.saveEnToken();
                manager.loading = false;
                // The config refresh here runs only while keyReady is false; setting keyReady
                // afterwards stops later token responses from refreshing again.
                if (!manager.keyReady) {
                    AdConfigManager.getInstance().refresh();
                    manager.keyReady = true;
                }
            }
        }
    }

    @Override
    protected void onError(String failureMsg) {
        Logger.log(failureMsg);
    }
}
