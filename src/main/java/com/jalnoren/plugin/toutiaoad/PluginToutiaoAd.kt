/*
 * Connects an ad SDK to the app's plugin interfaces for open-screen and banner ads. Both paths
 * check the config item's format and fall back to manifest IDs when the item's IDs are empty. Both
 * then use one shared TTAdNative, created lazily on first use. The open-screen path runs in order:
 * preloadOpenScreen records the item and starts a feed-ad load that stores the first ad returned.
 * isOpenScreenReady reports whether that ad is held, and showOpenScreen wraps it in a TtSplashView
 * and clears it. Banner creation hands the shared TTAdNative and unit ID to a TtBannerView.
 */
package com.jalnoren.plugin.toutiaoad

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.interfaces.IPreloadOpenScreenCallback
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.toutiaoad.view.TtBannerView
import com.jalnoren.plugin.toutiaoad.view.TtSplashView
import com.jalnoren.plugins.interfaces.IBanner
import com.jalnoren.plugins.interfaces.IOpenScreen
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.ManifestUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd

class PluginToutiaoAd : BasePlugin(), IBanner, IOpenScreen {

    /**
     * Slot name passed as the first argument of the request and error callbacks in this plugin.
     */
    private val splashSlotName = "TT_Splash_Native"    // 开屏广告位
    private val bannerSlotName = "TT_Banner_Native"    // banner广告位

    /**
     * Created once by initAdNative and reused by both splash and banner requests.
     */
    private var ttAdNative: TTAdNative? = null
    /**
     * Item from the latest accepted preload; the readiness and show checks test this item's
     * format.
     */
    private var currentAdItem: AdConfigItemBean? = null
    /**
     * First ad from the last successful splash load; it is cleared after showing, so another
     * preload is needed before the next show.
     */
    private var mSplashTTFeedAd: TTFeedAd? = null


    /**
     * The banner and open-screen checks accept the same items: non-null with adFormat "5".
     */
    override fun checkBanner(adItemBean: AdConfigItemBean?): Boolean {
        return adItemBean != null && "5" == adItemBean.adFormat
    }

    override fun checkOpenScreen(adItemBean: AdConfigItemBean?): Boolean {
        return adItemBean != null && "5" == adItemBean.adFormat
    }

    /**
     * 预加载开屏广告。
     *
     * @param startUpItem 广告配置项
     * @param iPreloadOpenScreenCallback 预加载回调
     */
    override fun preloadOpenScreen(startUpItem: AdConfigItemBean, iPreloadOpenScreenCallback: IPreloadOpenScreenCallback?) {
        // Both advertiser type and format must match; otherwise the error is reported and no state
        // changes.
        if (!TextUtils.equals("15", startUpItem.advertiserType) || !TextUtils.equals("5", startUpItem.adFormat)) {
            iPreloadOpenScreenCallback?.onError(splashSlotName, "ShowFail_DataIsError")
            return
        }

        var appId = startUpItem.adAppId
        var unitId = startUpItem.adUnitId
        // The IDs fall back as a pair: if either is empty, both come from the manifest, even when
        // the other one was set.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            appId = splashAppId
            unitId = splashUnitId
        }
        // Reached when the manifest values are also empty.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            iPreloadOpenScreenCallback?.onError(splashSlotName, "ShowFail_IdIsEmpty")
            return
        }

        // Stored only after the IDs pass, so a rejected item leaves the previous one in place.
        currentAdItem = startUpItem

        initAdNative(appId)?.let { loadSplashAd(it, unitId, iPreloadOpenScreenCallback) }
    }

    /**
     * 是否准备就绪可以展示开屏广告。
     *
     * @return 广告是否准备就绪可以展示
     */
    override fun isOpenScreenReady(): Boolean {
        // A null item or another format gives false even while an ad is held.
        return when (currentAdItem?.adFormat) {
            "5" -> mSplashTTFeedAd != null
            else -> false
        }
    }

    /**
     * 展示开屏广告。
     *
     * @param rootView 广告容器根布局，可以把广告直接加入这个布局
     * @param callback 展示广告的回调
     */
    override fun showOpenScreen(rootView: ViewGroup, callback: IShowOpenScreenCallback?) {
        val adItem = currentAdItem
        if (adItem == null) {
            callback?.onError(splashSlotName, "ShowFail_DataIsNull")
            return
        }

        val splashFeedAd = mSplashTTFeedAd
        if ("5" != adItem.adFormat || splashFeedAd == null) {
            callback?.onError(splashSlotName, "ShowFail_DataIsError")
            return
        }

        // The held ad moves into the view and the field is cleared, so the same ad is never added
        // twice.
        rootView.addView(TtSplashView(App.get(), splashFeedAd, callback))
        this.mSplashTTFeedAd = null
    }

    override fun createBannerView(adItemBean: AdConfigItemBean, iBannerCallback: IBannerCallback?): View? {
        if (!TextUtils.equals("5", adItemBean.adFormat)) {
            iBannerCallback?.onError(splashSlotName, "ShowFail_DataIsError")
            return null
        }

        var appId = adItemBean.adAppId
        var unitId = adItemBean.adUnitId
        // Same pair fallback as in the preload, but using the banner manifest values.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            appId = bannerAppId
            unitId = bannerUnitId
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
            iBannerCallback?.onError(splashSlotName, "ShowFail_IdIsEmpty")
            return null
        }

        // Returns null only when initAdNative yields null.
        initAdNative(appId)?.let { return TtBannerView(App.get(), it, unitId, iBannerCallback) }
        return null
    }

    /**
     * 初始化。
     *
     * @param appId App ID
     * @return 广告加载对象，只在首次调用时创建
     */
    private fun initAdNative(appId: String): TTAdNative? {
        // Only the first call's appId configures the SDK; later calls return the existing object
        // whatever appId they pass.
        if (ttAdNative == null) {
            val ttAdConfig: TTAdConfig = TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(false) // 是否使用 TextureView 渲染视频
                    .appName(ApkUtil.getAppName())
                    .titleBarTheme(1)
                    .debug(App.get().debug) // 是否允许 sdk 打印日志
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(false)
                    .build()
            val ttAdManager: TTAdManager = TTAdSdk.init(App.get(), ttAdConfig)
            // Bound to the activity that is current at first initialisation.
            ttAdNative = ttAdManager.createAdNative(App.get().curAct)
        }
        return ttAdNative
    }

    private fun loadSplashAd(ttAdNative: TTAdNative, unitId: String, callback: IPreloadOpenScreenCallback?) {
        callback?.onRequest(splashSlotName)
        // 按 1920 的设计高度缩放图片尺寸
        val proportion = App.getPhoneConf().heightUnit * 1f / 1920
        ttAdNative.loadFeedAd(AdSlot.Builder()
                .setCodeId(unitId)
                .setImageAcceptedSize((888 * proportion).toInt(), (496 * proportion).toInt())
                .build(), object : TTAdNative.FeedAdListener {
            override fun onFeedAdLoad(ttAds: MutableList<TTFeedAd>?) {
                // Treats a null list and an empty list alike.
                if (ttAds.isNullOrEmpty()) {
                    callback?.onError(splashSlotName, "NoAd")
                    return
                }
                LogUtil.ad("toutiao spalsh load success", 2)
                // Ads after the first are dropped, and a later successful load overwrites an ad
                // that was not yet shown.
                mSplashTTFeedAd = ttAds[0]
            }

            override fun onError(code: Int, message: String?) {
                // The code and message are folded into the reason string; a null message appears
                // as the text null.
                callback?.onError(splashSlotName, "ShowFail_${code}_$message")
            }
        })
    }

    /**
     * These getters read the manifest on each access; the _3 entries serve the splash ad and the
     * _4 entries serve the banner.
     */
    private val splashAppId: String
        get() = ManifestUtil.getValueWithSubString("A54_3")

    private val splashUnitId: String
        get() = ManifestUtil.getValueWithSubString("A55_3")

    private val bannerAppId: String
        get() = ManifestUtil.getValueWithSubString("A54_4")

    private val bannerUnitId: String
        get() = ManifestUtil.getValueWithSubString("A55_4")

}
