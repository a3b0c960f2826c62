/*
 * Requests share keys from the server and holds them for the app. fetchKeys sends the request
 * unless Google ads are in use, and RequestKeyCallback calls applyKeyInfo or onFetchKeyFailed. The
 * static helpers fall back to KeyDefaults whenever the server value is null or empty.
 */
package com.jalnoren.ads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.KeyInfoBean;
import com.jalnoren.api.ServiceProvider;
import com.jalnoren.dialog.KeyFetchUtil;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.KeyDefaults;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.UrlHelper;

/**
 * 职责：分享密钥静态管理器，持有分享所需的配置参数
 */
public class ShareKeyManager {

    /**
     * The key fields stay null until applyKeyInfo runs. Callers pass them through the *OrDefault
     * helpers to get a usable value.
     */
    public String wxAppId;
    public String wxAppSecret;
    public String baiduAppId;
    public String baiduAdAppId;
    /**
     * 是否获取成功
     */
    boolean fetchSucceeded = false;
    public String sinaAppId;
    public String sinaAppSecret;

    private static class InstanceHolder {
        private static final ShareKeyManager instance = new ShareKeyManager();
    }

    public static ShareKeyManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 向服务器请求分享密钥
     */
    public void fetchKeys() {
        // In Google-ad mode, no request is sent and KeyFetchUtil.onFetchFinished is not called
        // from here.
        if (AdConfigChecker.useGoogleAd()) {
            return;
        }
        String url = UrlHelper.getShareKeyUrl();
        String appKey = App.get().appKey;
        // Sends the platform code and app key as form fields.
        ServiceProvider.getMainService().fetchRequestKey(url, AdConfig.PLATFORM_CODE, appKey)
                .enqueue(new RequestKeyCallback(this));
    }

    /**
     * 应用密钥信息到当前状态
     */
    final void applyKeyInfo(KeyInfoBean keyInfo) {
        // Copies every field as given, so a null from the server overwrites an earlier value.
        this.wxAppId = keyInfo.getWxAppId();
        this.wxAppSecret = keyInfo.getWxAppSecret();
        this.sinaAppId = keyInfo.getSinaAppId();
        this.sinaAppSecret = keyInfo.getSinaAppSecret();
        this.baiduAppId = keyInfo.getBaiduAppId();
        this.baiduAdAppId = keyInfo.getBaiduAdAppId();

        Logger.debug("appkey mWxAppid = " + wxAppId);
        Logger.debug("appkey mSinaId = " + sinaAppId);
        Logger.debug("appkey mBaiduAppId = " + baiduAppId);
        Logger.debug("appkey mBaiduAdAppId = " + baiduAdAppId);
    }

    /**
     * 密钥返回异常时处理
     */
    final void onFetchKeyFailed() {
        // Also the completion signal for every non-success path of RequestKeyCallback.
        Logger.debug("获取分享key异常");
        KeyFetchUtil.onFetchFinished();
    }

    /**
     * 获取最终 appId（服务端未返回时走本地默认值）
     *
     * @param appId     服务端返回的 appId
     * @param shareType 分享类型标识
     * @return 最终 appId
     */
    public static String getAppIdOrDefault(String appId, String shareType) {
        // Null and empty both count as missing. For example, ("", type) returns
        // KeyDefaults.getAppId(type), and ("x", type) returns "x".
        return TextUtils.isEmpty(appId) ? KeyDefaults.getAppId(shareType) : appId;
    }

    /**
     * 获取最终 appSecret（服务端未返回时走本地默认值）
     *
     * @param appSecret 服务端返回的 appSecret
     * @param shareType 分享类型标识
     * @return 最终 appSecret
     */
    public static String getAppSecretOrDefault(String appSecret, String shareType) {
        // Uses the same rule as getAppIdOrDefault, looked up in the secret table.
        return TextUtils.isEmpty(appSecret) ? KeyDefaults.getAppSecret(shareType) : appSecret;
    }

    /**
     * 获取最终配置值（服务端未返回时走本地默认值）
     *
     * @param value     服务端返回的值
     * @param configKey 本地配置的 key
     * @return 最终值
     */
    public static String getValue(String value, String configKey) {
        // The fallback uses KeyDefaults.getAppId keyed by configKey, the same lookup as
        // getAppIdOrDefault.
        return TextUtils.isEmpty(value) ? KeyDefaults.getAppId(configKey) : value;
    }
}
