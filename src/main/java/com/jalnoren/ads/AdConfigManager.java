/*
 * Fetches two kinds of remote settings and stores them: media on/off switches and download
 * domains. refresh() sends both requests only when the network is up. ResourceUrlCallback and
 * OpenTypeCallback call back into applyResourceUrl/applyZipUrl and applyOpenType. The switches go
 * into CacheUtil. Each domain is written to either LocalStore or CacheUtil, depending on
 * App.useLocalStore. applyOpenType always ends by starting the ad system, whatever the response
 * status, so the ad plugin starts only after the switch request has come back.
 */
package com.jalnoren.ads;

import com.jalnoren.api.ServiceProvider;
import com.jalnoren.app.App;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.dialog.ResourceFallback;
import com.jalnoren.plugin.notification.push.NotificationHelper;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.UrlHelper;

/**
 * 职责：广告参数配置管理器（自媒体开关 + 域名配置）
 */
public class AdConfigManager {

    /**
     * Private, so the holder below creates the only instance.
     */
    private AdConfigManager() {
    }

    /**
     * The JVM builds the instance the first time getInstance() touches this holder, and class
     * initialization makes that thread-safe without any locking.
     */
    private static class InstanceHolder {
        private static final AdConfigManager instance = new AdConfigManager();
    }

    public static AdConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 启动参数更新流程
     */
    public void refresh() {
        // With no connection, neither request is sent. Neither callback then runs, so the ad
        // system is not started from this path. The two requests run independently and may finish
        // in either order.
        if (NetworkUtil.isConnected()) {
            requestResourceUrl();
            requestOpenType();
        }
    }

    /**
     * 资源域名配置请求
     */
    private void requestResourceUrl() {
        // The resource host comes from getResourceApiHost, which is a different host from the
        // getApiHost used for the switch request.
        String url = UrlHelper.getResourceApiHost() + "api.php/v3/resource_url";
        ServiceProvider.getMainService().fetchResourceUrl(url).enqueue(new ResourceUrlCallback(this));
    }

    /**
     * 自媒体开关项获取请求
     */
    private void requestOpenType() {
        String url = UrlHelper.getApiHost() + "api.php/v2/get_all_switch";
        String userId = App.get().userId;
        String appKey = App.get().appKey;
        Logger.debug("opentype data = 2|" + userId + "|"
                + appKey + "|" + BackgroundExecutor.getLanguage() + "|" + BackgroundExecutor.getManufacturer());
        // Per ApiService.fetchOpenType, the user id goes into the "channel" form field and the
        // language into "lang", converted with String.valueOf.
        ServiceProvider.getMainService().fetchOpenType(url, AdConfig.PLATFORM_CODE, App.get().userId,
                App.get().appKey, String.valueOf(BackgroundExecutor.getLanguage()),
                BackgroundExecutor.getManufacturer()).enqueue(new OpenTypeCallback(this));
    }

    /**
     * 应用开关配置（由 OpenTypeCallback 调用）
     */
    final void applyOpenType(OpenTypeBean response) {
        // Switches are written only when status is "1". Any other status leaves the cached values
        // from an earlier run as they were, but the ad system below is still started.
        if ("1".equals(response.getStatus())) {
            OpenTypeBean.DataBean dataBean = response.getData();
            // 横幅广告开关
            CacheUtil.put("banner", dataBean.getBanner());
            // 各媒体开关
            CacheUtil.put("startup_state", dataBean.getMedia().getStartUp());
            CacheUtil.put("shutdown_state", dataBean.getMedia().getShutDown());
            CacheUtil.put("infix_state", dataBean.getMedia().getInfix());
            CacheUtil.put("welcome_re_state", dataBean.getMedia().getWelcomeRe());
            CacheUtil.put("game_re_state", dataBean.getMedia().getGameRe());
            CacheUtil.put("push_state", dataBean.getMedia().getPush());
            // The push is shown only when the push switch is exactly "1", and only after
            // push_state has been cached.
            if ("1".equals(dataBean.getMedia().getPush())) {
                NotificationHelper.getInstance().showPushIfDue();
            }
            CacheUtil.put("box_state", dataBean.getMedia().getBox());
            // Keeps an in-memory boolean copy of the box switch. Any value other than "1", null
            // included, gives false.
            App.isBoxEnabled = "1".equals(dataBean.getMedia().getBox());
            CacheUtil.put("introduction_state", dataBean.getMedia().getIntroduction());
            CacheUtil.put("natural_state", dataBean.getMedia().getNatural());
            CacheUtil.put("mv_re_state", dataBean.getMedia().getMvRe());
            // The cache key is "download_state" but the value comes from getDonwloadType.
            CacheUtil.put("download_state", dataBean.getMedia().getDonwloadType());

            Logger.info("OpenStatus:" + dataBean.getBanner() + "|" + dataBean.getMedia().getStartUp() + "|"
                    + dataBean.getMedia().getShutDown() + "|" + dataBean.getMedia().getInfix() + "|"
                    + dataBean.getMedia().getWelcomeRe() + "|" + dataBean.getMedia().getGameRe() + "|"
                    + dataBean.getMedia().getPush() + "|" + dataBean.getMedia().getBox() + "|"
                    + dataBean.getMedia().getIntroduction() + "|" + dataBean.getMedia().getNatural() + "|"
                    + dataBean.getMedia().getMvRe() + "|" + dataBean.getMedia().getDonwloadType());
        }
        // 开关请求返回后进行广告开启
        SplashAdManager.getInstance().startAdSystem();
    }

    /**
     * 保存资源域名到缓存（由 ResourceUrlCallback 调用）
     */
    final void applyResourceUrl(ResourceUrlBean.DataBean dataBean) {
        // Null data skips saving the domain, but fallbackToDefault below still runs.
        if (dataBean != null) {
            saveDomain(dataBean.getDomain(), "resource_url");
        }
        // Runs after every resource-domain response handled here, so ResourceFallback.handle sees
        // the newly saved resource_url. zip_url is saved only afterwards, by applyZipUrl.
        fallbackToDefault();
    }

    /**
     * 保存 zip 域名到缓存（由 ResourceUrlCallback 调用）
     */
    final void applyZipUrl(ResourceUrlBean.DataBean dataBean) {
        // Unlike applyResourceUrl, this does not trigger the fallback handling.
        if (dataBean != null) {
            saveDomain(dataBean.getDomainZip(), "zip_url");
        }
    }

    /**
     * 统一的域名存储逻辑
     */
    private void saveDomain(String newDomain, String cacheKey) {
        // 获取缓存中的值
        String cachedDomain;
        // The same flag chooses the store for both the read and the later write, so the comparison
        // and the save always use one backing store.
        if (App.useLocalStore) {
            cachedDomain = LocalStore.getInstance().getString(cacheKey);
        } else {
            cachedDomain = CacheUtil.getString(cacheKey, "");
        }

        Logger.debug("域名 === " + newDomain);
        Logger.debug("本地域名 === " + cachedDomain);

        // Writes only when the value changed. For example, cached "a" and new "a" causes no write,
        // while cached "" and new "a" stores "a".
        if (!newDomain.equals(cachedDomain)) {
            // 储存域名到缓存中
            if (App.useLocalStore) {
                LocalStore.getInstance().putString(cacheKey, newDomain);
            } else {
                CacheUtil.put(cacheKey, newDomain);
            }
        }
    }

    /**
     * 资源域名请求结束后调用
     */
    final void fallbackToDefault() {
        // Called from applyResourceUrl and from both failure paths of ResourceUrlCallback.
        ResourceFallback.handle();
    }
}
