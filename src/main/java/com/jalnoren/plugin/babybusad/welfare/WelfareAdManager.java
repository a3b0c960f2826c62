/*
 * Acts as the shared entry point for the ad modules: it gathers app and device values, starts the
 * modules the cached config enables, and returns each module's data by its integer type.
 * Construction fills the request fields and loads local cache files. initAdModules then starts
 * modules and requests the welfare list, and WelfareAdCallback feeds the reply back through
 * saveWelfareUpdateTime, onWelfareDataLoaded, reportError and onWelfareRequestFailed. Module
 * handlers live in fields that the start, data and reporting methods share, and each is created on
 * first use. Show counts are kept as per-key flags in the blist store or CacheUtil, and as per-ad
 * counts in one JSON document under SHOW_COMMON_TIME.
 */
package com.jalnoren.plugin.babybusad.welfare;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.ads.RecommendManager;
import com.jalnoren.ads.TokenManager;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.WelfareBean;
import com.jalnoren.dialog.ActionHandler;
import com.jalnoren.dialog.AppFlow;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.AgeRange;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.TypeUtil;
import com.jalnoren.utils.UrlHelper;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugin.babybusad.api.WelfareService;
import com.jalnoren.plugin.babybusad.ad.handler.CornerAdManager;
import com.jalnoren.plugin.babybusad.ad.handler.InterstitialAdLoader;
import com.jalnoren.plugin.babybusad.ad.handler.MvRecommendAdLoader;
import com.jalnoren.plugin.babybusad.ad.handler.RestAdLoader;
import com.jalnoren.plugin.babybusad.ad.handler.ShutdownAdHandler;
import com.jalnoren.plugin.babybusad.ad.handler.StartupAdHandler;
import com.jalnoren.plugin.babybusad.ad.handler.UnlockAdHandler;
import com.jalnoren.plugin.babybusad.ad.handler.WelcomeAdManager;
import com.jalnoren.plugin.babybusad.ad.handler.WelfareAdHelper;
import com.jalnoren.plugin.babybusad.bean.ShowComBean;
import com.jalnoren.plugin.babybusad.bean.ShowTimeBean;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheManager;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 广告系统管理：初始化各广告模块并获取模块数据
 */
public class WelfareAdManager {

    /** 类型码 */
    public class AdTypeCodes {
        public static final String TYPE_NONE = "0";
        // 启动
        public static final String TYPE_STARTUP_ALT = "1";
        // 关闭
        public static final String TYPE_SHUTDOWN_ALT = "2";
        // 插屏
        public static final String TYPE_INFIX = "3";
        // 欢迎页
        public static final String TYPE_WELCOME_ALT = "4";
    }

    /** 状态类 */
    public class AdStateCodes {
        public static final String STATE_NONE = "0";
        public static final String STATE_ENABLED = "1";
        public static final String STATE_SHOWN = "2";
        public static final String STATE_LOADED = "3";
        public static final String STATE_FAILED = "4";
        public static final String STATE_VIDEO = "5";
    }

    /** 广告位置码 */
    public class AdPositionCodes {
        // 启动
        public static final String TYPE_STARTUP = "1";
        // 关闭
        public static final String TYPE_SHUTDOWN = "2";
        // 欢迎页
        public static final String TYPE_WELCOME = "3";
    }
    /** 广告的版本号 */
    private int adVersion;
    /** config地址 */
    public String configUrl;


    /**
     * 包名
     */
    private String packageName;

    /**
     * 平台码
     */
    private String platformCode;

    /**
     * 渠道号
     */
    private String appChannel;


    /**
     * 年龄段
     */
    public String appAge;
    /**
     * 推广信息地址
     */
    public String promoteUrl;
    /** 广告位置列表 */
    public List<String> adLocationList;

    /**
     * Resolved from UrlHelper.getAdUrl once, during construction.
     */
    public String activityUrl;

    /**
     * Handlers by module type: this one is 1, then shutdown 2, popup 3, video 4, unlock 9, rest
     * 10, welcome 11 and mv 13. Each starts as null and is created by its start or get-data method
     * on first use, then reused.
     */
    private StartupAdHandler startupAdModule;

    private ShutdownAdHandler shutdownAdModule;

    private InterstitialAdLoader popupAdModule;

    /**
     * reportAdCallback and playCachedVideo also read this handler, and they skip their work while
     * it is null.
     */
    private CornerAdManager videoAdModule;

    private UnlockAdHandler unlockAdModule;

    private RestAdLoader restAdModule;

    private WelcomeAdManager welcomeAdModule;

    private MvRecommendAdLoader mvAdModule;



    /**
     * Private, so only SingletonHolder creates the instance, and initFields runs exactly once.
     */
    private WelfareAdManager() {
        initFields();
    }

    /**
     * The JVM initializes INSTANCE when getInstance first touches this holder class, so
     * construction is lazy and happens once.
     */
    private static class SingletonHolder {
        private static final WelfareAdManager INSTANCE = new WelfareAdManager();
    }

    /**
     * The holder idiom already makes creation thread-safe; synchronized also serializes every
     * caller of this accessor.
     */
    public static synchronized WelfareAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 按配置启动各广告模块
     */
    public void initAdModules() throws Exception {

        // This local shadows the field set to "2". The config value it holds is the fallback that
        // CacheUtil.getString returns for a state key that is missing.
        String platformCode = AdConfig.loadConfig();
        // Startup, shutdown and interstitial start only when their state is exactly "1".
        if( "1".equals( CacheUtil.getString( "startup_state" , platformCode ) ) ){
            startModule(1);
        }

        if( "1".equals( CacheUtil.getString( "shutdown_state" , platformCode ) ) ){
            startModule(2);
        }

        if( "1".equals( CacheUtil.getString( "infix_state" , platformCode ) ) ){
            startModule(3);
        }

        // Module 4 uses the opposite test: it starts unless the state is exactly "0", so a missing
        // key whose fallback is not "0" also starts it.
        if( !"0".equals( CacheUtil.getString( "welcome_re_state" , platformCode ) ) ){
            startModule(4);
        }
        // 基础功能
        startModule(10);
        // Modules 10, 11 and 9 start on every call, whatever the cached state.
        startModule(11);
        startModule(9);
        // Module 13 needs both the video plugin to be registered and its own state to be "1".
        if( PluginRegistry.getInstance().hasPlugin("com.jalnoren.plugin.videool.PluginVideoOl") && "1".equals(CacheUtil.getString("mv_re_state",platformCode))) {
            startModule(13);
        }

        // Runs after the modules start. The request itself is skipped if a stamp was made within
        // the last day.
        requestWelfare();
    }

    /**
     * 初始化
     */
    private void initFields() {
        Logger.info("bbadsystem 初始化");
        // 包名
        packageName = App.getInstance().getPackageName();
        // 平台码
        platformCode = "2";
        // 版本号
        adVersion = BackgroundExecutor.getVersionCode();
        // 渠道号
        appChannel = App.getInstance().channel;
        // 年龄段
        appAge = AgeRange.getAge();
        // When AgeRange gives nothing, the stored integer preference is used as text: 3 becomes
        // "3".
        if (TextUtils.isEmpty(appAge)){
            appAge = App.getInstance().preferences.getInt("APP_AGE")+"";
        }

        // config地址
        adLocationList = AdConfig.getAdLocations();
        // Both URLs are read once here and kept in public fields.
        configUrl = getConfigUrl();
        activityUrl = getAdUrl();
        // 推广信息地址
        promoteUrl = getPromoteUrl();

        // 加载本地缓存
        loadLocalCache();
    }

    /**
     * 生成ads中一个元素的key
     * 
     * @param moduleType
     *            模块类型
     * @return 返回key
     */
    public String buildPosKey(int moduleType) {
        String key;
        // The key shape depends on the type. Types 9, 10 and 11 end at the type, 13 adds a fixed
        // "_0", and the rest add the age. With version 120 and age "3", type 10 gives "2_120_10",
        // type 13 gives "2_120_13_0" and type 1 gives "2_120_1_3".
        if( 11 == moduleType
                || 9 == moduleType
                || 10 == moduleType ){
            key = platformCode + "_" + adVersion + "_" + moduleType;
        } else if( 13 == moduleType ){
            key = platformCode + "_" + adVersion + "_" + moduleType + "_" + 0;
        } else {
            key = platformCode + "_" + adVersion + "_" + moduleType + "_" + appAge;
        }
        return key;
    }

    /**
     * 获取模块数据
     * @param moduleType 模块类型
     * @return 模块数据
     */
    public String getModuleData(int moduleType) {
        String json = "" ;
        // A type with no case, such as 12, returns "". Type 14 reads the welfare helper rather
        // than a handler.
        switch (moduleType) {
            case 13:
                json = getMvData();
                break;
            case 14:
                json = getWelfareData();
                break;
            case 1:
                json = getStartupData();
                break;
            case 2:
                json = getShutdownData();
                break;
            case 3:
                json = getInterstitialData();
                break;
            case 4:
                json = getCornerData();
                break;
            case 11:
                json = getWelcomeData();
                break;
            case 10:
                json  = getRestData();
                break;
            case 9:
                json  = getUnlockData();
                break;
            default:
                break;
        }
        return json;
    }

    /**
     * 开启缓存时解析本地广告文件
     */
    private void loadLocalCache() {
        // With the cache enabled, all three files are parsed; otherwise only the gg file, which
        // holds the welfare list.
        if (App.isCacheEnabled) {
            loadAllCacheFiles();
        } else {
            loadWelfareCacheFile();
        }
    }

    /**
     * 获取config地址
     *
     * @return 返回config地址
     */
    private String getConfigUrl() {
        return UrlHelper.getHostUrl();
    }

    /**
     * 获取广告地址
     *
     * @return 返回广告地址
     */
    private String getAdUrl() {
        return UrlHelper.getAdUrl();
    }

    /**
     * 解析本地广告
     */
    private void loadAllCacheFiles() {
        // One try covers all three loads, so if an earlier file throws, the later ones are not
        // parsed. The exception is only printed.
        try {
            AdCacheManager.getInstance().loadZmtFile();
            AdCacheManager.getInstance().loadGgFile();
            AdCacheManager.getInstance().loadBlistFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadWelfareCacheFile() {
        // 福利列表总是存放在 gg 文件中
        AdCacheManager.getInstance().loadGgFile();
    }

    /**
     * 获取推广信息地址
     *
     * @return 返回推广信息地址
     */
    private String getPromoteUrl() {
        return UrlHelper.getApiUrl() + "api.php/v4/get_promote";
    }

    private String getLastTimeUrl(){
        // The caller appends the platform segment; requestWelfare adds "1".
        return UrlHelper.getBaseUrl() + "index.php/api/Activity/get_last_time/platform/";
    }

    /**
     * 将参数封装为 JSON 后交由 TokenManager 处理
     * @param data 封装参数
     * @return 请求参数
     */
    private String encodeList(String data) {
        // Stays "" if building the JSON fails, so the caller gets an empty parameter rather than
        // an exception.
        String  value = "";
        try {
            JSONObject obj = new JSONObject();
            // The whole pipe-joined string becomes one "list" field, as in {"list":"pkg|2|..."},
            // before it is encrypted.
            obj.put("list", data);
            value = TokenManager.getInstance().encrypt(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 封装请求参数
     * @param moduleType 广告封装类型
     * @return 返回广告请求参数
     */
    public String buildRequestParams(int moduleType) {
        /** 拼接params 参数的值 */
        String params = packageName + "|" + platformCode + "|" + appChannel
                 + "|" + adVersion + "|" +  moduleType + "|" + appAge;
        // The fields are joined with "|" in a fixed order: package, platform, channel, version,
        // module type, age. Type 3 gives "pkg|2|chan|120|3|4" for channel "chan", version 120 and
        // age 4.
        Logger.debug("请求参数===",params);
        return encodeList(params);
    }

    /**
     * 启动指定模块
     * @param moduleType 模块类型
     */
    public void startModule(int moduleType) {
        // The start event is sent before the switch, for any type. Only 1, 2, 3, 4 and 10 have an
        // event, and a type with no case loads nothing.
        sendStatEvent(moduleType);
        switch (moduleType) {

            case 1:
                startStartupModule();
                break;

            case 2:
                startShutdownModule();
                break;

            case 3:
                startPopupModule();
                break;

            case 4:
                startVideoModule();
                break;

            case 9:
                startUnlockModule();
                break;

            case 10:
                startRestModule();
                break;

            case 11:
                startWelcomeModule();
                break;

            case 13:
                startMvModule();
                break;

        }
    }

    public void checkToken() {
        Logger.info("Token异常");
        // Asks for a new public key only when no key request is already in progress, so repeated
        // calls don't stack requests.
        if(!TokenManager.getInstance().isLoading()){
            TokenManager.getInstance().requestPubKey();
        }
    }

    /**
     * Each start method creates its handler once but calls loadAds on every call, so starting a
     * module twice loads twice on the same handler.
     */
    private void startStartupModule() {
        if( startupAdModule == null )
            startupAdModule = new StartupAdHandler();
        startupAdModule.loadAds();
    }

    private void startShutdownModule() {
        if( shutdownAdModule == null )
            shutdownAdModule = new ShutdownAdHandler();
        shutdownAdModule.loadAds();
    }

    private void startPopupModule() {

        if( popupAdModule == null )
            popupAdModule = new InterstitialAdLoader();
        popupAdModule.loadAds();
    }

    private void startVideoModule() {
        if( videoAdModule == null )
            videoAdModule = new CornerAdManager();
        videoAdModule.loadAds();
    }


    private void startUnlockModule() {
        if( unlockAdModule == null )
            unlockAdModule = new UnlockAdHandler();
        unlockAdModule.loadAds();
    }

    private void startRestModule() {
        if( restAdModule == null )
            restAdModule = new RestAdLoader();
        restAdModule.loadAds();
    }

    private void startWelcomeModule() {
        if( welcomeAdModule == null )
            welcomeAdModule = new WelcomeAdManager();
        welcomeAdModule.loadAds();
    }

    private void startMvModule() {
        if( mvAdModule == null )
            mvAdModule = new MvRecommendAdLoader();
        mvAdModule.loadAds();
    }

    private void requestWelfare() {
        long localTime = AdConfig.getLong("REQUEST_WELFARE_UPDATE_TIME");
        // 距上次更新满一天才重新请求
        if( System.currentTimeMillis() - localTime >= 86400000L ){
            // Reached only when at least 86400000 ms (24 hours) have passed since the stored
            // stamp: a stamp at time t allows the next request from t + 86400000.
            String url = getLastTimeUrl() + "1";
            Call<WelfareAdBean> call = WelfareService.getInstance().getWelfare(url);
            // enqueue is asynchronous. The callback runs later and calls back into this singleton.
            call.enqueue(new WelfareAdCallback(this) );
        }
    }

    final void onWelfareRequestFailed(){
        int failTime = AdConfig.getInt("REQUEST_WELFARE_FAIL_TIME");
        // The counter is checked before it is raised, so failures one to three only count up to 3.
        // On the fourth failure the update time is stamped and the counter goes back to "0". After
        // that, requestWelfare waits a full day before trying again.
        if( failTime >= 3 ){
            saveWelfareUpdateTime();
        } else {
            failTime += 1;
            // Stored as a string and read back as an int: after two failures the value is "2".
            AdConfig.putString("REQUEST_WELFARE_FAIL_TIME",""+failTime);
        }
    }

    /**
     * This stamps the current time as the last update and clears the fail counter. Both values are
     * stored as strings and read back as numbers by requestWelfare and onWelfareRequestFailed.
     */
    final void saveWelfareUpdateTime(){
        Logger.info("福利 更新本地数据");
        AdConfig.putString("REQUEST_WELFARE_UPDATE_TIME",""+System.currentTimeMillis());
        AdConfig.putString("REQUEST_WELFARE_FAIL_TIME","0");
    }

    /**
     * The callback passes 14, which has no case in sendClickEvent, so no event is sent for it.
     */
    final void onWelfareDataLoaded( int moduleType, WelfareAdBean.DataBean dataBean ) {
        sendClickEvent(moduleType);
        // dataBean itself is dereferenced, so it must be non-null. A null or empty list loads
        // nothing.
        if( dataBean.getList() != null && dataBean.getList().size() != 0 ) {
            WelfareAdHelper.loadWelfareAds( dataBean );
        }
    }


    /**
     * 发送模块启动统计事件
     * @param moduleType 模块类型
     */
    private void sendStatEvent(int moduleType) {
        // A type without a case keeps the empty event and is skipped by the isEmpty check. Any
        // exception from the analytics call is printed and swallowed.
        try {
            String event = "";
            switch (moduleType) {

                case 1:
                    event = "4950e0197dda4cdba1c94d89b03ea76c";
                    break;

                case 2:
                    event = "91e4395532e74a0eb3a9f1877997b489";
                    break;

                case 3:
                    event = "7E293CF60D301983C7A0994AD134459E";
                    break;

                case 4:
                    event = "8fd27063390a48629653a6b5b8d51413";
                    break;
                case 10:
                    event = "8fdb61240a864bea9200cfdc806b515d";
                    break;
            }
            if (!TextUtils.isEmpty(event)) {
                AnalyticsManager.getInstance().sendEvent(event, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送模块统计事件
     * @param moduleType 模块类型
     */
    public void sendClickEvent(int moduleType) {
        try {
            String event = "";
            switch (moduleType) {

                case 1:
                    event = "57e20c9ca05e43b083d31fe9ba1ea892";
                    break;

                case 2:
                    event = "451a3d761d764689a4e1fb6eee2ec9a6";
                    break;

                case 3:
                    event = "5B129DBA4839F5985BC5CC531EF33E72";
                    break;

                case 4:
                    event = "f8d6740619ea4355a1b9f5ca60cd5706";
                    break;
                case 10:
                    event = "00e329e266154f608df85f5855a08816";
                    break;
            }
            if (!TextUtils.isEmpty(event)) {
                // Uses the one-argument sendEvent, where sendStatEvent passes an empty second
                // value.
                AnalyticsManager.getInstance().sendEvent(event);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportError(String error){
        // Error codes go straight to AdConfig.saveConfig, such as "-995" when the welfare reply
        // throws while being handled.
        AdConfig.saveConfig(error);
    }

    private String getCornerData(){
        // The get-data methods share the handler fields with the start methods, so reading a
        // module's data first creates the handler that a later start then reuses.
        if( videoAdModule == null )
            videoAdModule = new CornerAdManager();
        return videoAdModule.getAgeData();
    }

    private String getRestData(){
        if( restAdModule == null )
            restAdModule = new RestAdLoader();
        return restAdModule.getAgeData();
    }

    private String getWelcomeData(){
        if( welcomeAdModule == null )
            welcomeAdModule = new WelcomeAdManager();

        return welcomeAdModule.getAgeData();
    }

    private String getWelfareData() {
        // Served by WelfareAdHelper, so no handler field is created.
        return WelfareAdHelper.getFirstWelfareAd();
    }


    private String getMvData() {
        if( mvAdModule == null )
            mvAdModule = new MvRecommendAdLoader();
        return mvAdModule.getAgeData();
    }


    private String getUnlockData() {
        if( unlockAdModule == null )
            unlockAdModule = new UnlockAdHandler();
        return unlockAdModule.getAgeData();
    }

    private String getShutdownData() {
        if( shutdownAdModule == null )
            shutdownAdModule = new ShutdownAdHandler();
        return shutdownAdModule.getAgeData();
    }

    private String getStartupData() {
        if( startupAdModule == null )
            startupAdModule = new StartupAdHandler();
        return startupAdModule.getAgeData();
    }

    private String getInterstitialData() {
        if( popupAdModule == null )
            popupAdModule = new InterstitialAdLoader();
        return popupAdModule.getAgeData();
    }

    /**
     * 上报点击请求
     */
    public void reportAdCallback(int adState) {
        // State 1 reports through the startup handler and any other value reports through
        // videoAdModule. Nothing happens if the chosen handler was never created.
        if (adState == 1) {
            if( startupAdModule != null ) {
                // The open URL goes into the first, app-key slot of handleAction, with an empty
                // advertiser.
                sendPrimaryEvent( startupAdModule.getOpenUrl() ,"");
            }
        } else {
            if( null != videoAdModule ){
                String action = videoAdModule.getAdAction();
                // 5：视频方式
                if( !TextUtils.isEmpty( videoAdModule.getMediaType() ) && "5".equals( videoAdModule.getMediaType() ) ){
                    sendSecondaryEvent( videoAdModule.getActionUrl(), action );
                } else {
                    // 非视频广告点击上报
                    if( TextUtils.isEmpty(videoAdModule.getActionUrl()) && !TextUtils.isEmpty(videoAdModule.getAppKey()) ){
                        sendPrimaryEvent(  videoAdModule.getAppKey(), action );
                    }
                }

            }
        }
    }

    public void showWelfareToast(String time){
        AdConfigChecker.checkAd( time, 8460 );
    }

    /**
     * The two senders differ only in which handleAction slot gets the value: secondary fills the
     * second (URL) slot, primary the first (app key) slot, and the unused slot gets "".
     */
    private void sendSecondaryEvent( String starturl ,String vertiser ){
        ActionHandler.handleAction( "",  starturl , vertiser );
    }


    private void sendPrimaryEvent( String appKey ,String vertiser ){
        ActionHandler.handleAction(  appKey, "" , vertiser );
    }


    /**
     * 播放本地视频
     */
    public void playCachedVideo() {
        // Does nothing unless the video handler exists and video.mp4 is present in its directory.
        if (videoAdModule != null) {
            String path = videoAdModule.getVideoDir() + "/video.mp4";
            Logger.debug("path === ", path);
            if (new File(path).exists()) {
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    // vertiser不为空时传入vertiser参数
                    String vertiser = videoAdModule.getAdAction();
                    if (!TextUtils.isEmpty(vertiser)) {
                        intent.putExtra("vertiser", vertiser);
                    }
                    // The current activity serves as the launch context and then gets the slide-in
                    // transition. It must be set when this runs.
                    intent.setClass(App.getInstance().currentActivity, BBAdVideoActivity.class);
                    App.getInstance().currentActivity.startActivity(intent);
                    App.getInstance().currentActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_in);
                }
            }
        }
    }

    /**
     * 记录show_time
     */
    public void recordShowTime(String bKey, String module){
        Logger.info("writeShowTime = " + bKey);
        // The first record for a key stores "1". A later record that finds "1" forwards the key to
        // the module blacklist. Any other stored value changes nothing, and the stored "1" is
        // never replaced here.
        String time = getShowTime(bKey);
        if( TextUtils.isEmpty(time) ){
            if( App.isCacheEnabled ) {
                AdCacheManager.getInstance().saveBlist(bKey, "1");
            } else {
                CacheUtil.putString(bKey, "1");
            }
        } else {
            if( "1".equals(time) ){
                // Any exception from splitting the key or from the handler call is logged as a key
                // error and swallowed.
                try {
                    saveShowTimeByModule(bKey,module);
                } catch (Exception e){
                    e.printStackTrace();
                    Logger.error("key is error");
                }
            }
        }
    }

    /**
     * 获取 show_time
     * @param bKey 标识
     */
    public String getShowTime(String bKey) {
        // Reads the store that recordShowTime writes, chosen by the same App.isCacheEnabled flag.
        if (App.isCacheEnabled) {
            return AdCacheManager.getInstance().getBlist(bKey);
        } else {
            return CacheUtil.getString( bKey, "" );
        }
    }

    /**
     * 向对应模块存储show_time
     * @param bKey 标识
     * @param module 模块
     */
    public void saveShowTimeByModule(String bKey, String module ) {
        // The key is split on "_". The second segment chooses the module and the third is passed
        // on as the ad entry: "selfad_3_<appKey>" sends the app key to the interstitial module.
        String [] type  = bKey.split("_");
        // Keys with fewer than three segments are ignored, and segments past the third are
        // dropped: "a_1_x_y" passes only "x".
        if( type.length >= 3 ) {
            String adType = type[1];
            String ads = type[2];

            // Only types 1 to 4 reach a handler; any other value leaves every handler untouched.
            if( 1 == TypeUtil.parseType(adType) ){
                startupAdModule.addBlackAppKey(ads,module);
            } else if( 2 == TypeUtil.parseType(adType) ){
                shutdownAdModule.addBlackAppKey(ads,module);
            } else if( 3 == TypeUtil.parseType(adType) ){
                popupAdModule.addBlackAppKey(ads,module);
            } else if( 4 == TypeUtil.parseType(adType) ){
                videoAdModule.addBlackAppKey(ads,module);
            }
        }
    }

    /**
     * 比较福利数据的 lastupdate 与本地记录，不一致时返回 true
     * @return true / false
     */
    public boolean isRewardUpdateNeeded() {
        // Returns true only when the stored welfare data parses to a non-null bean whose
        // lastupdate differs from the saved REWARD_UPDATE_TIME. Empty data or bad JSON gives
        // false.
        String json = getModuleData(14);
        if( !TextUtils.isEmpty(json) ){
            try {
                WelfareBean welfareBean = new Gson().fromJson(json, WelfareBean.class);
                if( welfareBean != null ){
                    String lastupdate = welfareBean.getLastupdate();
                    String rewardUpdateTime = LocalStore.getInstance().getString("REWARD_UPDATE_TIME");
                    if( !rewardUpdateTime.equals(lastupdate) ){
                        return true;
                    }
                    return false;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return  false;
    }

    /**
     * 保存福利数据的 lastupdate 到本地
     */
    public void saveRewardUpdateTime() {

        // Saves the same lastupdate that isRewardUpdateNeeded compares, so a call after a true
        // result makes the next check false until the welfare data changes. An empty lastupdate is
        // not saved.
        String json = getModuleData(14);
        if( !TextUtils.isEmpty(json) ){
            try {
                WelfareBean welfareBean = new Gson().fromJson(json, WelfareBean.class);
                if( welfareBean != null ){
                    String lastupdate = welfareBean.getLastupdate();
                    if( !TextUtils.isEmpty(lastupdate) ) {
                        LocalStore.getInstance().putString( "REWARD_UPDATE_TIME" , lastupdate );
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示默认广告
     */
    public void showDefaultAd() {

        List<DefaultDataBean> adList = RecommendManager.getInstance().getShutDownList();
        // Only the first shutdown recommend entry is used. A null or empty list, or a null first
        // entry, falls back to AppFlow.showFallback.
        if (adList != null && adList.size() > 0 && adList.get(0) != null){
            showDefaultAdData(adList.get(0));
        } else {
            AppFlow.showFallback();
        }
    }

    /**
     * 展示默认广告数据
     * @param defaultDataBean 默认广告数据
     */
    private void showDefaultAdData (DefaultDataBean defaultDataBean){
        if (defaultDataBean != null) {
            // 拼接参数
            String fromAPI = "2|默认图|" + defaultDataBean.getAppKey();
            AppFlow.showPopup(defaultDataBean.getImage(), defaultDataBean.getOpenUrl(), defaultDataBean.getAppKey(),
                    defaultDataBean.getAppName(), fromAPI,1,0);

        }
    }

    /**
     * 增加通用展示次数
     * @param adId 广告标识
     * @param moduleType 模块类型
     */
    public void addComShowTime(String adId, int moduleType) {
        Logger.info("addComShowTime = " + adId + "====" + moduleType);
        // SHOW_COMMON_TIME holds one JSON document with a list per module. An empty or "{}" value
        // starts from a new ShowComBean.
        String json = AdCacheManager.getInstance().getSlist("SHOW_COMMON_TIME");
        ShowTimeBean showTimeBean = new ShowTimeBean();
        showTimeBean.setId(adId);
        // The new ShowTimeBean carries only the id; its time is set to "1" only when it is
        // appended.
        updateComShowTime(!TextUtils.isEmpty(json) && !"{}".equals(json) ? new Gson().fromJson(json, ShowComBean.class)
                : new ShowComBean(), showTimeBean, moduleType);
    }

    private void updateComShowTime(ShowComBean showComBean, ShowTimeBean showTimeBean, int moduleType) {
        // Only types 1, 2 and 4 change a list, yet the bean is saved for every type. Type 4 maps
        // to the welcomere list.
        if( 1 == moduleType ){
            showComBean.setStartup(addShowTime(showTimeBean, showComBean.getStartup()));
        } else if( 2 == moduleType ){
            showComBean.setShutdown(addShowTime(showTimeBean, showComBean.getShutdown()));
        } else if( 4 == moduleType ){
            showComBean.setWelcomere(addShowTime(showTimeBean, showComBean.getWelcomere()));
        }
        saveComShowTime(showComBean);
    }

    private List<ShowTimeBean> addShowTime(ShowTimeBean showTimeBean, List<ShowTimeBean> list) {
        // A null or empty list gets a fresh entry with time "1"; otherwise increaseShowTime
        // matches by id.
        return list != null && list.size() > 0 ? increaseShowTime(showTimeBean, list) : createShowTime(showTimeBean, list);
    }

    private List<ShowTimeBean> createShowTime(ShowTimeBean showTimeBean, List<ShowTimeBean> list) {
        if( list == null ){
            list = new ArrayList<>();
        }
        showTimeBean.setTime("1");
        list.add(showTimeBean);
        return list;
    }

    /**
     * 已存在则次数加一，否则追加一条记录
     */
    private List<ShowTimeBean> increaseShowTime(ShowTimeBean showTimeBean, List<ShowTimeBean> list) {
        // count tallies the entries whose id differs. If it equals the size, nothing matched and
        // the new entry is appended. With [a:2, b:1], adding a gives [a:3, b:1] and adding c gives
        // [a:2, b:1, c:1]. Stored times must be numeric text for parseInt.
        int count = 0;
        for( ShowTimeBean item : list ){
            if( showTimeBean.getId().equals(item.getId()) ){
                item.setTime("" + (Integer.parseInt(item.getTime()) + 1));
            } else {
                count++;
            }
        }
        if( count == list.size() ){
            showTimeBean.setTime("1");
            list.add(showTimeBean);
        }
        return list;
    }

    /**
     * 移除通用展示次数
     * @param adId 广告标识
     * @param moduleType 模块类型
     */
    public void removeComShowTime(String adId, int moduleType) {
        String json = AdCacheManager.getInstance().getSlist("SHOW_COMMON_TIME");
        // When nothing is stored there is nothing to remove, and nothing is saved.
        if( !TextUtils.isEmpty(json) && !"{}".equals(json) ){
            ShowComBean showComBean = new Gson().fromJson(json, ShowComBean.class);
            if( showComBean != null ){
                removeShowTimeFromModule(showComBean, adId, moduleType);
            }
        }
    }

    /**
     * Types other than 1, 2 and 4 leave the lists as they are, but the bean is still saved.
     */
    private void removeShowTimeFromModule(ShowComBean showComBean, String adId, int moduleType) {
        if( 1 == moduleType ){
            showComBean.setStartup(removeShowTime(adId, showComBean.getStartup()));
        } else if( 2 == moduleType ){
            showComBean.setShutdown(removeShowTime(adId, showComBean.getShutdown()));
        } else if( 4 == moduleType ){
            showComBean.setWelcomere(removeShowTime(adId, showComBean.getWelcomere()));
        }
        saveComShowTime(showComBean);
    }

    private List<ShowTimeBean> removeShowTime(String adId, List<ShowTimeBean> list) {
        if( list != null && !list.isEmpty() && !TextUtils.isEmpty(adId) ){
            // Every entry whose id equals adId is removed, duplicates included. iterator.remove
            // allows removal while looping.
            Iterator<ShowTimeBean> iterator = list.iterator();
            while( iterator.hasNext() ){
                ShowTimeBean item = iterator.next();
                if( !TextUtils.isEmpty(item.getId()) && item.getId().equals(adId) ){
                    iterator.remove();
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * 获取通用展示次数
     * @param adId 广告标识
     * @param moduleType 模块类型
     * @return 展示次数
     */
    public String getComShowTime(String adId, int moduleType) {
        String json = AdCacheManager.getInstance().getSlist("SHOW_COMMON_TIME");
        String time;
        // Returns "0" when nothing is stored or when parsing yields null. A stored time that is
        // not a number lands in the catch and yields "1".
        if( !TextUtils.isEmpty(json) && !"{}".equals(json) ){
            ShowComBean showComBean = new Gson().fromJson(json, ShowComBean.class);
            if( showComBean == null ){
                time = "0";
            } else {
                try {
                    // parseInt normalizes the stored text: "07" comes back as "7".
                    time = "" + Integer.parseInt(getModuleShowTime(showComBean, adId, moduleType));
                } catch (Exception e) {
                    e.printStackTrace();
                    time = "1";
                }
            }
        } else {
            time = "0";
        }
        return time;
    }

    private String getModuleShowTime(ShowComBean showComBean, String adId, int moduleType) {
        // Types other than 1, 2 and 4 keep this "0".
        String time = "0";
        if( 1 == moduleType ){
            time = findShowTime(adId, showComBean.getStartup());
        } else if( 2 == moduleType ){
            time = findShowTime(adId, showComBean.getShutdown());
        } else if( 4 == moduleType ){
            time = findShowTime(adId, showComBean.getWelcomere());
        }
        return time;
    }

    private String findShowTime(String adId, List<ShowTimeBean> list) {
        // The first matching id wins. No match, a null or empty list, or an empty adId gives "0".
        if( list != null && !list.isEmpty() && !TextUtils.isEmpty(adId) ){
            for( ShowTimeBean item : list ){
                if( !TextUtils.isEmpty(item.getId()) && item.getId().equals(adId) ){
                    return item.getTime();
                }
            }
        }
        return "0";
    }

    private void saveComShowTime(ShowComBean showComBean) {
        if( showComBean != null ){
            // The whole bean is serialized, so every save rewrites all three module lists.
            String json = new Gson().toJson(showComBean);
            AdCacheManager.getInstance().saveSlist("SHOW_COMMON_TIME", json);
        }
    }

}
