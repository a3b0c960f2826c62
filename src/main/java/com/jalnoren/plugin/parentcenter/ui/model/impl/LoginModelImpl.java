/*
 * Drives login: loading app info, then turning a token, password or registration answer into a
 * stored user. loginAuth, login and register each show a loading text and pass their call to
 * enqueueTokenKey. enqueueTokenKey derives a token from the returned pseudo-token and public key,
 * strips the key's PEM markers, and asks getUserInfo for the profile signed with them. getUserInfo
 * puts the token and key on the profile, and userSave stores it before loginSuccess. Any failure
 * along the chain ends in loginFail, with the server's info text or an error message.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.data.ParentCenterManager;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.util.HashUtil;
import com.jalnoren.plugin.parentcenter.ui.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginModelImpl implements LoginModel {
    Callback callback;

    public LoginModelImpl(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getAppinfo() {
        // App-info failures also go through loginFail, so the screen sees them the same way as
        // login errors.
        callback.showLoading("加载中");
        String appKey = App.get().getPackageName();
        ApiServiceHolder.getApiService().getAppsInfo(appKey).enqueue(new ResponseCallback<BaseRespBean<AppInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<AppInfoBean> response) {
                if (response != null && response.isSuccess()) {
                    callback.getAppInfoSuccess(response.getData());
                } else {
                    callback.loginFail("当前网络不可用");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.loginFail("当前网络不可用");
            }
        });
    }

    @Override
    public void loginAuth(String token, String key) {
        callback.showLoading("登录中");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The signed params always carry appid "2"; the key the recommend app handed back is the
        // signing key.
        params.put("appid", "2");
        // Only the signed string carries the token; App.dsn is sent beside it unsigned.
        String sign = AdUtils.encryptParams(params, key);
        enqueueTokenKey(ApiServiceHolder.getApiService().loginAuth(sign, App.dsn));
    }

    /**
     * Phone and password login; the answer takes the same path as loginAuth's.
     */
    public void login(String phone, String password) {
        callback.showLoading("登录中");
        enqueueTokenKey(ApiServiceHolder.getApiService().login("2", App.get().getPackageName(), phone, password, App.dsn));
    }

    /**
     * Registration with the SMS code; a registered user is logged in on the same path as loginAuth.
     */
    public void register(String phone, String password, String code) {
        callback.showLoading("注册中");
        enqueueTokenKey(ApiServiceHolder.getApiService().register("2", App.get().getPackageName(), phone, password, code, App.dsn));
    }

    /**
     * Shared tail of all three login paths: each one only differs in the call it builds, and from
     * here the handling is identical.
     */
    final void enqueueTokenKey(Call<BaseRespBean<TokenKey>> call) {
        call.enqueue(new ResponseCallback<BaseRespBean<TokenKey>>() {
            @Override
            protected void onSuccess(BaseRespBean<TokenKey> response) {
                if (response != null && response.isSuccess()) {
                    String preToken = response.getData().getPreudo_token();
                    String pubKey = response.getData().getPub_key();
                    // The token hashes the public key as received (still with its PEM markers),
                    // App.dsn, the pseudo-token and "2", concatenated in that order. It must
                    // therefore be computed before the markers are stripped below.
                    String token = HashUtil.hash(pubKey + App.dsn + preToken + "2");
                    // The stripped key body is what getUserInfo signs with and what is saved as
                    // the user's key.
                    pubKey = pubKey.replace("-----BEGIN PUBLIC KEY-----", "").trim();
                    pubKey = pubKey.replace("-----END PUBLIC KEY-----", "").trim();
                    getUserInfo(token, pubKey, "2");
                } else {
                    if (response != null) {
                        callback.loginFail(response.getInfo());
                    } else {
                        callback.loginFail("当前网络不可用。");
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                // Unlike getAppinfo, transport errors pass their own message straight to the
                // screen.
                callback.loginFail(errorMsg);
            }
        });
    }

    /**
     * Signs the token and appid with the key from the token step. Both values are kept final
     * because the callback writes them onto the returned profile, which is how they reach storage
     * in userSave.
     */
    final void getUserInfo(final String token, final String key, String appid) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("appid", appid);
        String sign = AdUtils.encryptParams(params, key);
        ApiServiceHolder.getApiService().getUserInfo(sign).enqueue(new ResponseCallback<BaseRespBean<UserInfoBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<UserInfoBean> response) {
                if (response != null && response.isSuccess()) {
                    UserInfoBean userInfoBean = response.getData();
                    userInfoBean.setToken(token);
                    userInfoBean.setKey(key);
                    userSave(userInfoBean);
                } else {
                    if (response != null) {
                        callback.loginFail(response.getInfo());
                    } else {
                        callback.loginFail("当前网络不可用。");
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.loginFail(errorMsg);
            }
        });
    }

    final void userSave(UserInfoBean userInfo) {
        UserManager.setUserInfo(userInfo);
        // Only the first baby in the list is saved to prefs; with an empty list nothing is written
        // there.
        if (userInfo.getBabylist().size() > 0) {
            UserManager.saveBabyInfoToPrefs(userInfo.getBabylist().get(0));

        }
        ParentCenterManager.fetchRestInfo(userInfo.getToken(), userInfo.getKey(), "2");
        // loginSuccess is called last, after the user is stored in UserManager, so the screen can
        // read the user as soon as it is told.
        callback.loginSuccess();
    }

    public interface Callback {
        void getAppInfoSuccess(AppInfoBean appInfoBean);

        void loginSuccess();

        void loginFail(String msg);

        void showLoading(String msg);
    }
}
