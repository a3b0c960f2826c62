/*
 * Loads the ads for one ad position. It posts a request, and downloads and unzips the returned
 * JSON package only when the stored "folderSeconds|updateTime" record no longer matches. It then
 * parses the JSON, lets subclasses filter the beans, caps them and splits them by type. A second
 * phase walks the beans one at a time, ads first and then self ads by media type. It checks local
 * files, hands missing ones to subclasses for download and persists the accepted lists.
 * App.writeSDCard picks the storage back end throughout, and a per-position blacklist of app keys
 * holds back self ads until rotation clears it.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.AgeRange;
import com.jalnoren.utils.AssetUtil;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.FileHelper;
import com.jalnoren.utils.FileNameUtil;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.StoragePaths;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.ads.TokenManager;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.welfare.WelfareAdManager;
import com.jalnoren.plugin.babybusad.api.ApiClient;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.cache.AdCacheManager;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * AdLoader - 同时加载多个广告数据（Ad + SelfAd）。
 * 根据本地存在的资源加载。
 */
public abstract class AdLoader {

    /**
     * Tag passed to every Logger.d call in this class; nothing here assigns it.
     */
    protected String logTag;

    // 广告数据
    protected ADDateBean adData;
    // 满足条件
    protected List<ADDetailBean> resultAds;
    /**
     * Traversal works on pairs of lists. Each Candidates list holds the beans still to check and
     * loses its head when that bean is accepted. The matching Selected list collects accepted
     * beans, which saveAdList and the save methods it chains to then persist.
     */
    protected List<ADDetailBean> adSelected;
    protected List<ADDetailBean> adCandidates;
    protected List<ADDetailBean> splashSelected;
    protected List<ADDetailBean> splashCandidates;
    protected List<ADDetailBean> allAgeSelected;
    protected List<ADDetailBean> allAgeCandidates;
    protected List<ADDetailBean> oneAgeSelected;
    protected List<ADDetailBean> oneAgeCandidates;

    // 当前遍历的广告
    protected ADDetailBean currentAd;


    /**
     * Set from the size of the ad list only when that list is non-null; otherwise it keeps
     * whatever value it already had.
     */
    protected int adCount;
    // 自刷广告数量
    protected int selfAdCount;

    // 本地缓存键
    protected String adKey, independentKey, allAgeKey, oneAgeKeyPrefix;
    /**
     * "bl_" plus the position; also the base of the "_create" key that holds the blacklist
     * creation time in seconds.
     */
    protected String blackListKey;

    /**
     * Set when a non-empty JSON starts parsing; nothing in this class reads it back.
     */
    private long loadStartTime;

    protected String province;
    protected String city;

    // 广告/自刷广告数量限制（4号位 ad:4，其他位置 ad:2；selfad:1）
    protected int adLimit;
    /**
     * Raised by addAd up to adLimit and reset to zero by processJsonAds before each filtering
     * pass.
     */
    protected int addedAdCount;

    protected int selfAdLimit;
    /**
     * Raised by addSelfAd up to selfAdLimit; reset together with addedAdCount.
     */
    protected int addedSelfAdCount;


    protected List<ADDetailBean> selfAdCandidates;


    /**
     * True from the start of processJsonAds until finishLoading runs.
     */
    boolean isLoading;
    // 下载的json信息
    protected JsonInfoBean jsonInfo;
    // 广告位置
    protected int adPosition;
    // 文件夹名和json 文件名
    protected String folderName;
    /**
     * Built by buildPosKey in initForPosition; names both the unzipped JSON file and the jsonKey
     * record.
     */
    private String jsonName;
    protected String jsonKey;
    // 路径
    private String relativePath;
    /**
     * Absolute folder (storage root plus relativePath) where the JSON package is unzipped and
     * whose modification time is recorded.
     */
    private String folderPath;

    // 广告集合
    protected List<ADDetailBean> immediateAds;    // 普通广告
    protected List<ADDetailBean> preloadSelfAds;  // 优先自刷广告
    protected List<ADDetailBean> deferredSelfAds; // 后续自刷广告
    protected List<ADDetailBean> filteredSelfAds; // 需黑名单过滤的自刷广告
    protected List<ADDetailBean> ads;             // MV 推荐广告

    // 当前投放的广告
    protected ADDetailBean matchedBean;
    // Abstract callbacks
    protected abstract void onJsonParsed(ADJsonBean jsonBean);
    /**
     * processJsonAds calls onJsonParsed, then onAdsLoaded, then onAdDataReady with the split
     * result. Traversal calls onAdLocalReady for beans whose files are present and fresh, and
     * onAdNeedDownload for the rest.
     */
    protected abstract void onAdDataReady(ADDateBean adData);
    protected abstract void onAdLocalReady(ADDetailBean bean);
    protected abstract void onAdNeedDownload(ADDetailBean bean);
    protected abstract void onAdsLoaded();

    /**
     * Inner non-static callback types, so each instance belongs to this loader. downloadFile calls
     * onStart just before DownloadManager starts and passes the callback on to
     * DownloadStatusListener.
     */
    abstract class DownloadCallback {
        public abstract void onStart(ADDetailBean bean);
        public abstract void onSuccess(ADDetailBean bean, DownloadInfo downloadInfo);
        public abstract void onFailure(ADDetailBean bean, DownloadInfo downloadInfo);
    }

    /**
     * Used by unzipJson: onSuccess after the archive is extracted and deleted, onFailure when
     * either step throws.
     */
    abstract class UnzipCallback {
        public abstract void onSuccess();
        public abstract void onFailure();
    }

    /**
     * Called by unzipAd only on success.
     */
    abstract class AdUnzipCallback {
        public abstract void onUnzipped(ADDetailBean bean);
    }

    /**
     * Must run before loadAds, because requestJson, readJsonFile and every save method read these
     * keys. For position 4 the keys are ad_4, selfad_4_0 (all-age), the prefix selfad_4_
     * (one-age), selfad_independent_4 (splash), bl_4 (blacklist) and "json_" plus the built
     * position key.
     */
    protected void initForPosition(int adPosition) {
        this.adPosition = adPosition;
        this.adKey = "ad_" + adPosition;
        this.allAgeKey = "selfad_" + adPosition + "_0";
        this.oneAgeKeyPrefix = "selfad_" + adPosition + "_";
        this.independentKey = "selfad_independent_" + adPosition;
        this.blackListKey = "bl_" + adPosition;
        this.jsonName = WelfareAdManager.getInstance().buildPosKey(adPosition);
        this.jsonKey = "json_" + jsonName;
        Logger.d(logTag, "mJsonZipName =" + jsonName);

        setAdLimits(adPosition);
    }

    /**
     * Caps used by addAd and addSelfAd. Position 4 allows 4 ads plus 1 self ad, so isResultFull
     * needs 5 results; any other position needs 2 plus 1, so 3.
     */
    private void setAdLimits(int adPosition) {
        selfAdLimit = 1;
        if (4 == adPosition) {
            // 4号位限制投放4个广告
            adLimit = 4;
        } else {
            // 其它位置限制投放2个广告
            adLimit = 2;
        }
    }

    /**
     * Paths must be set first, because onJsonResponse copies relativePath and folderPath into the
     * response bean. The request is asynchronous, so this returns at once and the rest continues
     * from JsonRequestCallback.
     */
    public void loadAds() {
        initPaths();
        requestJson();
    }


    /**
     * Reached only when the server update time matches the stored one. An IOException counts as
     * "missing", and the isFolderChanged check below may delete the folder as a side effect.
     */
    private void verifyCache() {
        boolean exists = false;
        try {
            if (App.writeSDCard){
                exists = FileHelper.existsOnSd(relativePath);
            }else {
                exists = FileHelper.existsInPackage(relativePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.d(logTag, "exits =" + exists);
        if (exists && !isFolderChanged()) {
            processJsonAds();
        }
    }

    private void initPaths() {
        Logger.d(logTag, "setJsonPathInfo = " + App.writeSDCard);
        if (App.writeSDCard) {
            // Each app age gets its own folder, e.g. folderName plus appAge "3" gives
            // folderName3/. folderName is never assigned in this class, so it must be set before
            // loadAds.
            relativePath = PluginJalnorenAd.JSON_FOLDER_PUB + folderName + WelfareAdManager.getInstance().appAge + "/";
            folderPath = AppConfig.sdCardPath + relativePath;
        } else {
            relativePath = "/bbdata/" + folderName + WelfareAdManager.getInstance().appAge + "/";
            folderPath = AppConfig.internalPath + relativePath;
        }
        Logger.d(logTag, "relativePath = " + relativePath);
        Logger.d(logTag, "folderPath = " + folderPath);
    }

    /**
     * Sends the position-specific parameters plus both tokens; the response goes to a
     * JsonRequestCallback that holds this loader.
     */
    private void requestJson() {
        String url = WelfareAdManager.getInstance().promoteUrl;
        String data = WelfareAdManager.getInstance().buildRequestParams(adPosition);
        String enToken = TokenManager.getInstance().getEnToken();
        String enAesKey = TokenManager.getInstance().getSignedToken();
        Logger.d(logTag, "url =" + url);
        Logger.d(logTag, "data =" + data);
        ApiClient.getService().requestAds(url, data, enToken, enAesKey)
                .enqueue(new JsonRequestCallback(this));
    }

    /**
     * Only the first element of the list is used. A null or empty list, or a null head, leaves
     * everything unchanged apart from the click event sent first.
     */
    final void onJsonResponse(int adPosition, List<JsonInfoBean> jsonInfolist) {
        WelfareAdManager.getInstance().sendClickEvent(adPosition);
        if (jsonInfolist != null && jsonInfolist.size() > 0 && jsonInfolist.get(0) != null) {
            jsonInfo = jsonInfolist.get(0);

            province = jsonInfo.getProvince();
            city = jsonInfo.getCity();
            // The server sends a path; prefixing configUrl turns it into the full download URL
            // used by downloadJsonZip.
            jsonInfo.setFile(WelfareAdManager.getInstance().configUrl + jsonInfo.getFile());
            jsonInfo.setRelativePath(relativePath);
            jsonInfo.setFolderPath(folderPath);
            Logger.d(logTag, "mProvince = " + province);
            Logger.d(logTag, "mCity = " + city);
            Logger.d(logTag, "downloadUrl = " + jsonInfo.getFile());
            // Because of the short-circuit, isFolderChanged is skipped once the update time
            // differs. Either check can delete folderPath before the fresh download.
            if (isUpdateTimeChanged() || isFolderChanged()) {
                Logger.d(logTag, "要更新");
                downloadJsonZip();
            } else {
                Logger.d(logTag, "更新时间相同");
                verifyCache();
            }
        }
    }

    // 比较 json 更新时间
    private boolean isUpdateTimeChanged() {
        // The stored record is "folderSeconds|updateTime", e.g. "500|u7". If the server now
        // reports "u8" the folder is deleted and true is returned. A record without exactly one
        // '|' yields an empty saved time, so it always counts as changed.
        boolean isChanged;
        String key = getLocalTimeRecord();
        if (TextUtils.isEmpty(key)) {
            isChanged = true;
        } else {
            String[] keyInfo = key.split("\\|");
            String savedUpdateTime = "";
            if (keyInfo.length == 2) {
                savedUpdateTime = keyInfo[1];
            }
            String currentUpdateTime = jsonInfo.getUpdatetime();
            Logger.d(logTag, "文件更新时间 = " + currentUpdateTime);
            Logger.d(logTag, "本地文件更新时间 = " + savedUpdateTime);
            if (!currentUpdateTime.equals(savedUpdateTime)) {
                removeLocalResources(folderPath);
                isChanged = true;
            } else {
                isChanged = false;
            }
        }

        return isChanged;

    }

    // 文件夹修改时间是否改变
    private boolean isFolderChanged() {
        boolean isChanged;
        String key = getLocalTimeRecord();
        if (TextUtils.isEmpty(key)) {
            isChanged = true;
        } else {
            String[] keyInfo = key.split("\\|");
            String savedFolderTime = "";
            if (keyInfo.length == 2) {
                savedFolderTime = keyInfo[0];
            }

            String time = "" + new File(folderPath).lastModified() / 1000;
            Logger.d(logTag, "当前文件夹时间 = " + time);
            Logger.d(logTag, "本地文件夹时间 = " + savedFolderTime);
            if (!time.equals(savedFolderTime)) {
                removeLocalResources(folderPath);
                isChanged = true;
            } else {
                isChanged = false;
            }

        }


        return isChanged;
    }

    /**
     * Per-bean version of the same record check, returning true when outdated. Both halves must
     * match. On a match the saved folder time is copied into the bean's modifiedTime; on an empty
     * record or a mismatch the bean's folder is deleted.
     */
    boolean isBeanOutdated(ADDetailBean bean) {

        boolean isChanged;
        String key = getLocalRecord(bean);
        if (TextUtils.isEmpty(key)) {
            removeLocalResources(bean.getFolderPath());
            isChanged = true;
        } else {
            String[] keyInfo = key.split("\\|");
            String savedFolderTime = "";
            String savedUpdateTime = "";
            if (keyInfo.length == 2) {
                savedFolderTime = keyInfo[0];
                savedUpdateTime = keyInfo[1];
            }

            String time = "" + new File(bean.getFolderPath()).lastModified() / 1000;
            boolean unchanged = time.equals(savedFolderTime) && bean.getUpdateTime().equals(savedUpdateTime);
            if (!unchanged) {
                removeLocalResources(bean.getFolderPath());
                isChanged = true;
            } else {
                isChanged = false;
                bean.setModifiedTime(savedFolderTime);
            }

        }
        return isChanged;
    }

    /**
     * Reading an empty record also deletes folderPath and returns "", so callers treat the package
     * as changed and a fresh download starts from an empty folder.
     */
    private String getLocalTimeRecord() {
        String localTime;
        if (App.writeSDCard) {
            localTime = LocalStore.getInstance().getString(jsonKey);
        } else {
            localTime = CacheUtil.getString(jsonKey, "");
        }

        if (TextUtils.isEmpty(localTime)) {
            removeLocalResources(folderPath);
            localTime = "";
        }

        return localTime;
    }

    // ============================================================
    // Core Pipeline: Download & Process
    // ============================================================

    /** 下载 json.zip */
    private void downloadJsonZip() {
        // The file name taken from the URL is stored on jsonInfo first. The download runs on a new
        // thread, and onJsonDownloaded continues once it finishes.
        String url = jsonInfo.getFile();
        String fileName = FileNameUtil.getFileNameFromUrl(jsonInfo.getFile());
        String relativePath = jsonInfo.getRelativePath();
        String folder = jsonInfo.getFolderPath();
        jsonInfo.setFileName(fileName);

        Logger.d(logTag, "url = " + url);
        Logger.d(logTag, "fileName = " + fileName);
        Logger.d(logTag, "relativePath = " + relativePath);
        new Thread(new JsonZipDownloadTask(this, url, folder)).start();
    }

    final void onJsonDownloaded(DownloadInfo downloadInfo) {

        // filePath is the archive path without its extension; unzipJson appends ".zip" both to
        // extract and to delete it.
        unzipJson(downloadInfo.filePath, new JsonUnzipCallback(this));
    }

    // ============================================================
    // JSON & Ad Data Processing
    // ============================================================

    private void saveJsonTimestamp() {
        // Taken after unzipping, so the folder time matches what isFolderChanged will read on the
        // next response. Together with the server update time it forms the record, e.g. "500|u7".
        String time = "" + new File(folderPath).lastModified() / 1000;
        String record = time + "|" + jsonInfo.getUpdatetime();
        Logger.d(logTag, "key = " + jsonKey);
        Logger.d(logTag, "value = " + record);
        Logger.d(logTag, "App.writeSDCard = " + App.writeSDCard);
        if (App.writeSDCard) {
            LocalStore.getInstance().putString(jsonKey, record);
        } else {
            CacheUtil.putString(jsonKey, record);
        }
    }

    /**
     * Only stores the record; parsing is not started from here.
     */
    final void onJsonUnzipped() {
        saveJsonTimestamp();
    }

    final void finishLoading() {
        isLoading = false;
    }

    /**
     * 解析和处理 JSON 数据，筛选并分发广告。
     */
    final void processJsonAds() {
        // Steps run in a fixed order. The subclass stores parsed lists in onJsonParsed. resultAds
        // and the counters are reset before onAdsLoaded, because the process methods it calls fill
        // and cap them. dispatchAds then splits the result. An empty file skips every callback.
        try {
            isLoading = true;
            String adData = readJsonFile();
            Logger.d(logTag, "json数据: " + adData);
            if (!TextUtils.isEmpty(adData)) {
                loadStartTime = System.currentTimeMillis();
                ADJsonBean jsonBean = new Gson().fromJson(adData, ADJsonBean.class);
                onJsonParsed(jsonBean);

                resultAds = new ArrayList<>();
                addedAdCount = 0;
                addedSelfAdCount = 0;

                // 数据过滤/筛选/排序
                onAdsLoaded();

                // 按类型分发
                dispatchAds();
            }
            finishLoading();

        } catch (Exception e) {
            // Deleting the folder on any failure makes its time read as 0 on the next run, so
            // isFolderChanged forces a fresh download.
            removeLocalResources(folderPath);
            e.printStackTrace();
        }
    }

    /**
     * Only beans typed "ad" or "selfad" are kept; collectAds has set one of these two on every
     * bean it adds. onAdDataReady is always called, with an empty ADDateBean when nothing
     * qualified.
     */
    private void dispatchAds() {
        ADDateBean adDateBean = new ADDateBean();
        if (isNotEmpty(resultAds)) {
            List<ADDetailBean> ads = new ArrayList<>();
            List<ADDetailBean> selfAds = new ArrayList<>();
            for (ADDetailBean adDetailBean : resultAds) {
                if ("ad".equals(adDetailBean.getAdType())) {
                    ads.add(adDetailBean);
                } else if ("selfad".equals(adDetailBean.getAdType())) {
                    selfAds.add(adDetailBean);
                }
            }

            adDateBean.setAd(ads);
            adDateBean.setSelfad(selfAds);
            Logger.d(logTag, "adDateBean = " + new Gson().toJson(new Gson().toJson(adDateBean)));
        } else {
            Logger.d(logTag, "无满足条件广告");
        }

        onAdDataReady(adDateBean);

    }


    // ============================================================
    // Per-location ad processing steps
    // ============================================================

    /** 普通广告校验/去重 */
    private void processImmediateAds() {
        // Plain ads are collected first, so they claim the in-range slots before any self ad list
        // is looked at.
        if (isNotEmpty(immediateAds)) {
            collectAds(immediateAds, "ad");
        }
    }

    /** 优先自刷(下APP)广告校验/去重 */
    private void processPreloadSelfAds() {
        // Removes beans whose appKey is in adLocationList from the subclass's own list, then
        // collects what remains.
        if (isNotEmpty(preloadSelfAds) && !isResultFull()) {
            // 刷下载的广告中，排除配置配置要推的app
            removeExcludedApps(preloadSelfAds);
            collectAds(preloadSelfAds, "selfad");
        }
    }

    /** 后续自刷广告校验/去重 */
    protected void processDeferredSelfAds() {
        if (isNotEmpty(deferredSelfAds) && !isResultFull()) {
            // 刷下载的广告中，排除配置配置要推的app
            removeExcludedApps(deferredSelfAds);
            collectAds(deferredSelfAds, "selfad");
        }
    }

    /** 封锁自刷广告校验/去重 */
    private void processFilteredSelfAds() {
        // Runs before the emptiness and full checks, so blacklist rotation and pruning happen on
        // every pass that reaches this step.
        applyBlackList();
        if (isNotEmpty(filteredSelfAds) && !isResultFull()) {
            // 刷下载的广告中，排除配置配置要推的app
            removeExcludedApps(filteredSelfAds);
            // 刷非下载广告中，排除已经在黑名单中的app
            removeBlackListedApps(filteredSelfAds);
            collectAds(filteredSelfAds, "selfad");
        }
    }

    /** 处理后续自刷与封锁自刷广告 */
    void processSelfAds() {
        // These entry points are meant to be called from onAdsLoaded. Order decides priority: once
        // isResultFull is true, every later step adds nothing.
        processDeferredSelfAds();
        processFilteredSelfAds();
    }

    /** 处理普通广告 */
    void processAdsOnly() {
        processImmediateAds();
    }

    /** 处理自刷广告 */
    void processDeferredAds() {
        processDeferredSelfAds();
    }

    // 处理所有广告
    void processAllAds() {
        processImmediateAds();
        processPreloadSelfAds();
        processDeferredSelfAds();
        processFilteredSelfAds();
    }

    // 处理除优先自刷外的所有广告
    void processAdsWithoutPreload() {
        processImmediateAds();
        processDeferredSelfAds();
        processFilteredSelfAds();
    }

    /**
     * 黑名单(封ID)自刷广告过滤
     * 被添加到黑名单中的广告，如果app的日期时间没有更新，将继续被屏蔽掉，如果经过自然轮转，又再次出现，则去除黑名单
     */
    private void applyBlackList() {
        // Builds the union of blacklisted app keys and adLocationList without duplicates. If every
        // filtered self ad's appKey is in that union, rotation is over and the blacklist is
        // cleared. Example: blacklist {A}, location list {B}, ads A,B gives rotation; a third ad C
        // instead prunes the list.
        int result = 1;
        List<BlackAppBean> blackList = getBlackList();
        List<String> inWhites = new ArrayList<>();
        // 1.去重
        List<String> appKeyList = new ArrayList<>();
        if (blackList != null && blackList.size() != 0) {
            for (BlackAppBean appBean : blackList) {
                appKeyList.add(appBean.getAppKey());
            }

            for (String appkey : WelfareAdManager.getInstance().adLocationList) {
                appKeyList.add(appkey);
            }

            for (String list : appKeyList) {
                // Keeps only the first occurrence of each key.
                if (Collections.frequency(inWhites, list) < 1) {
                    inWhites.add(list);
                }
            }

            // result drops to 0 as soon as one ad's appKey is outside the union. An empty
            // filteredSelfAds leaves it at 1.
            for (ADDetailBean adDetailBean : filteredSelfAds) {
                result = (inWhites.contains(adDetailBean.getAppKey())) ? result : 0;
            }

            if (result == 1) {
                onRotationTimeout();
            } else {
                pruneBlackList(blackList);
            }

        }
    }

    /**
     * Drops a blacklist entry when the same app now appears among the filtered ads with a
     * different update time. Example: entry A with u1 and ad A with u2 removes A. Saving an
     * emptied list deletes the stored key.
     */
    private void pruneBlackList(List<BlackAppBean> blackList) {
        // 2.移除更新时间已变化的app
        if (blackList.size() != 0) {

            for (ADDetailBean adDetailBean : filteredSelfAds) {
                Iterator<BlackAppBean> iterator = blackList.iterator();
                while (iterator.hasNext()) {
                    BlackAppBean blackAppBean = iterator.next();
                    if (blackAppBean.getAppKey().equals(adDetailBean.getAppKey())) {
                        if (!blackAppBean.getUpdateTime().equals(adDetailBean.getUpdateTime())) {
                            iterator.remove();
                        }
                    }
                }


            }


            // 3.去除完后，存储
            saveBlackList(blackList);


        }

    }

    /**
     * 检验广告是否在投放时间内，满足则加入结果
     */
    protected void collectAds(List<ADDetailBean> adList, String adType) {

        // Each bean's adType is overwritten with the given type. A bean inside its time window
        // takes an adLimit slot through addAd, whatever its type. A bean not yet started takes the
        // single selfAdLimit slot. Expired beans are skipped.
        for (ADDetailBean adDetailBean : adList) {
            if (isResultFull()) {
                break;
            }

            //自刷广告与普通广告 用来区分广告
            adDetailBean.setAdType(adType);
            if (AdConfig.isInTimeRange(adDetailBean.getStartTime(), adDetailBean.getEndTime())) {
                addAd(adDetailBean);
            }else if (AdConfig.isBeforeStart(adDetailBean.getStartTime())) {
                Logger.d(logTag, "未开始 ident==" + adDetailBean.getIdent());
                addSelfAd(adDetailBean);
            }


        }
    }

    // 是否达到数量限制
    private boolean isResultFull() {
        // Equality is enough, because addAd and addSelfAd never let their counters pass the caps.
        // While only one cap is reached, the loop keeps going and the other add call silently
        // ignores beans.
        int allAdLimit = adLimit + selfAdLimit;
        return resultAds != null && resultAds.size() == allAdLimit;

    }


    /**
     * The outer loop runs once per excluded key, and each time every bean with that appKey is
     * removed from the list passed in. A null or empty list is left as is.
     */
    private void removeExcludedApps(List<ADDetailBean> adList) {
        for (String excludedApp : WelfareAdManager.getInstance().adLocationList) {
            if (adList != null && adList.size() > 0) {
                Iterator<ADDetailBean> iterator = adList.iterator();
                while (iterator.hasNext()) {
                    ADDetailBean bean = iterator.next();
                    if (bean.getAppKey().equals(excludedApp)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Removes every bean whose appKey is on the stored blacklist; this changes the caller's list
     * in place.
     */
    private void removeBlackListedApps(List<ADDetailBean> adList) {
        List<BlackAppBean> blackList = getBlackList();
        if (blackList != null && blackList.size() > 0) {

            for (BlackAppBean blackAppBean : blackList) {

                if (adList != null && adList.size() > 0) {
                    Iterator<ADDetailBean> iterator = adList.iterator();
                    while (iterator.hasNext()) {
                        ADDetailBean adDetailBean = iterator.next();
                        if (adDetailBean.getAppKey().equals(blackAppBean.getAppKey())) {
                            iterator.remove();
                        }

                    }
                }
            }
        }
    }

    private void addAd(ADDetailBean bean) {
        if (addedAdCount < adLimit) {
            addedAdCount++;
            resultAds.add(bean);
        }
    }

    public void addSelfAd(ADDetailBean bean) {
        if (addedSelfAdCount < selfAdLimit) {
            addedSelfAdCount++;
            resultAds.add(bean);
        }
    }

    // 是否推荐本app,是否投放区域
    protected List<ADDetailBean> filterByShowAppsAndRegion(List<ADDetailBean> adInfoList) {
        // Returns a new list and leaves the input untouched; the input must be non-null because
        // size() is called on it. A bean is kept only if this app's appKey is in its showApps and
        // its region matches.
        List<ADDetailBean> adDetailBeanList = new ArrayList<>();
        if (adInfoList.size() > 0) {
            adDetailBeanList = new ArrayList<>();
            for (ADDetailBean adDetailBean : adInfoList) {

                Logger.d(logTag, "isPushApp = " + isShowAppMatch(adDetailBean.getShowApps()));
                Logger.d(logTag, "locationRight = " + isRegionMatch(adDetailBean));

                if (!isShowAppMatch(adDetailBean.getShowApps()) || !isRegionMatch(adDetailBean)) {
                    continue;
                }

                Logger.d(logTag, "ad ident = " + adDetailBean.getIdent());
                adDetailBeanList.add(adDetailBean);
            }
        }
        return adDetailBeanList;

    }

    // 是否推荐本app,是否投放渠道
    protected List<ADDetailBean> filterByShowAppsAndChannel(List<ADDetailBean> adInfoList) {
        List<ADDetailBean> adDetailBeanList = new ArrayList<>();
        if (adInfoList.size() > 0) {
            adDetailBeanList = new ArrayList<>();
            for (ADDetailBean adDetailBean : adInfoList) {

                if (!isShowAppMatch(adDetailBean.getShowApps()) || !isChannelMatch(adDetailBean.getChannel())) {
                    continue;
                }

                Logger.d(logTag, "inde ident = " + adDetailBean.getIdent());
                adDetailBeanList.add(adDetailBean);
            }
        }
        return adDetailBeanList;

    }

    /**
     * 检验渠道是否为当前版本渠道
     */
    private boolean isChannelMatch(String channel) {
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(App.get().channel) && isInCommaList(channel, App.get().channel)) {
            return true;
        }
        return false;
    }

    // 是否本app在推荐列表中
    private boolean isShowAppMatch(String showApps) {
        return !TextUtils.isEmpty(showApps) && !TextUtils.isEmpty(App.get().appKey) && isInCommaList(showApps, App.get().appKey);
    }

    // 是否投放地域正确
    private boolean isRegionMatch(ADDetailBean adDetailBean) {
        // A country of "中国" matches anywhere. Otherwise the city or province from the server
        // response must be in the bean's lists, e.g. regionProvince "P1,P2" with province "P2"
        // matches.
        return "中国".equals(adDetailBean.getRegionCountry()) || isCityMatch(adDetailBean.getRegionCity()) || isProvinceMatch(adDetailBean.getRegionProvince());
    }

    // 是否投放在此城市中
    private boolean isCityMatch(String regionCity) {
        return !TextUtils.isEmpty(city) && !TextUtils.isEmpty(regionCity) && isInCommaList(regionCity, city);
    }

    // 是否投放在此省份中
    private boolean isProvinceMatch(String regionProvince) {
        return !TextUtils.isEmpty(province) && !TextUtils.isEmpty(regionProvince) && isInCommaList(regionProvince, province);
    }

    /**
     * Matches whole items exactly, with no trimming: "x, y" does not contain "y", because the
     * second item is " y".
     */
    private boolean isInCommaList(String commaList, String value) {
        String[] items = commaList.split(",");
        if (items.length > 0) {
            for (String item : items) {
                if (item.equals(value)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    protected String readJsonFile() {

        // Lines are joined with no separator. On a read error the partial text is returned, and if
        // that breaks parsing the failure is caught in processJsonAds.
        String fullPath = folderPath + jsonName + ".json";
        String result = "";
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder contentBuffer = new StringBuilder();
        try {

            fileInputStream = new FileInputStream(fullPath);
            inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                contentBuffer.append(line);
            }
            result = contentBuffer.toString();
            Logger.log(result);
        } catch (Exception e) {
            // 读取出错时返回已读取的内容
            result = contentBuffer.toString();
            e.printStackTrace();
        } finally {
            AssetUtil.closeQuietly(bufferedReader);
            AssetUtil.closeQuietly(inputStreamReader);
            AssetUtil.closeQuietly(fileInputStream);

        }

        return result;
    }


    // ============================================================
    // Ad Traversal
    // ============================================================

    // 初次进入 （先刷广告，再刷独立开屏，再刷通龄和适龄）
    void startAllAds(ADDateBean adDateData) {
        // Full traversal: plain ads first; once none are left, startSelfAdSequence classifies self
        // ads and walks splash, all-age and one-age beans.
        adData = adDateData;
        adCandidates = adData.getAd();
        if (adCandidates != null) {
            adCount = adCandidates.size();
        }
        if (adCount > 0) {
            // 有ad
            adSelected = new ArrayList<>();
            showNextAd();
        } else {
            // 无ad
            startSelfAdSequence();
        }
    }

    private void startSelfAdSequence() {
        selfAdCandidates = adData.getSelfad();
        if (selfAdCandidates != null) {
            selfAdCount = selfAdCandidates.size();
        }
        // With no self ads the chain jumps straight to saving, so any stale stored lists are
        // removed.
        if (selfAdCount > 0) {
            // 有departAd
            classifySelfAds();
        } else {
            // 无departAd
            saveAdList();
        }
    }

    // 只刷自刷广告
    void startSelfAdOnly(ADDateBean adDateData) {
        // Self ads only; with none, saving starts at the all-age list, so the ad and splash keys
        // are not touched.
        adData = adDateData;

        selfAdCandidates = adData.getSelfad();

        if (selfAdCandidates != null) {
            selfAdCount = selfAdCandidates.size();
        }
        if (selfAdCount > 0) {
            // 有departAd
            classifySelfAds();
        } else {
            // 无departAd
            saveAllAgeList();
        }
    }


    public void startAdOnly(ADDateBean adDateData) {
        adData = adDateData;
        adCandidates = adData.getAd();
        // adSelected is reset before the count check, so with no ads saveAdList finds it empty and
        // removes the stored ad key.
        adSelected = new ArrayList<>();
        if (adCandidates != null) {
            adCount = adCandidates.size();
        }
        if (adCount > 0) {
            // 有ad
            showNextAd();
        } else {
            // 无ad
            saveAdList();
        }
    }


    // 按顺序显示
    void showNextAd() {
        // Always takes the head; acceptAd removes it, so the next call sees the following bean.
        // The list must not be empty.
        currentAd = adCandidates.get(0);
        prepareCurrentAd();
    }


    /**
     * Buckets are created lazily on the first matching bean and each comes with its Selected list.
     * Beans with a media type other than 1, 2 or 3 are dropped. The walk then starts at
     * nextSplash.
     */
    private void classifySelfAds() {
        if (isNotEmpty(selfAdCandidates)) {
            for (ADDetailBean bean : selfAdCandidates) {


                if (isSplash(bean)) {
                    if (splashCandidates == null) {
                        splashCandidates = new ArrayList<>();
                        splashSelected = new ArrayList<>();
                    }
                    splashCandidates.add(bean);

                } else if (isAllAge(bean)) {
                    if (allAgeCandidates == null) {
                        allAgeCandidates = new ArrayList<>();
                        allAgeSelected = new ArrayList<>();
                    }
                    allAgeCandidates.add(bean);

                } else if (isOneAge(bean)) {
                    if (oneAgeCandidates == null) {
                        oneAgeCandidates = new ArrayList<>();
                        oneAgeSelected = new ArrayList<>();
                    }
                    oneAgeCandidates.add(bean);

                }

            }
            nextSplash();
        }
    }

    // 处理下一条数据
    void handleNextData() {
        Logger.d(logTag, "handlerNextData");
        // Called after a bean is found ready locally, and by subclasses after a download; adType
        // "ad" goes to acceptAd, anything else is routed by media type.
        if ("ad".equals(currentAd.getAdType())) {
            acceptAd();
        } else {
            routeByMediaType();
        }
    }

    void routeByMediaType() {
        if (isSplash(currentAd)) {
            acceptSplash();
        } else if (isAllAge(currentAd)) {
            acceptAllAge();
        } else if (isOneAge(currentAd)) {
            acceptOneAge();
        }
    }

    // 处理广告
    public void acceptAd() {
        // 成功的数据
        adSelected.add(currentAd);
        // 总数据去除该数据
        adCandidates.remove(currentAd);
        // 保存
        saveAdList();

        // Each accepted ad triggers saveAdList, which chains through every save method. When the
        // last ad is gone, the self ad sequence starts.
        if (adCandidates.size() == 0) {
            startSelfAdSequence();
        } else {
            showNextAd();
        }
    }

    // 独立开屏
    private void acceptSplash() {
        // 成功的数据
        splashSelected.add(currentAd);
        // 总数据去除该数据
        splashCandidates.remove(currentAd);

        // Self ad buckets are not saved per bean; saving happens once, when nextOneAge finds
        // nothing left.
        nextSplash();
    }

    // 通龄
    private void acceptAllAge() {
        // 成功的数据
        allAgeSelected.add(currentAd);
        // 总数据去除该数据
        allAgeCandidates.remove(currentAd);

        nextAllAge();
    }

    // 适龄
    private void acceptOneAge() {
        // 成功的数据
        oneAgeSelected.add(currentAd);
        // 总数据去除该数据
        oneAgeCandidates.remove(currentAd);
        nextOneAge();
    }

    /**
     * Chain order is splash, then all-age, then one-age, then saveAdList. Each prepareCurrentAd
     * may pause the chain for a download, and it resumes through handleNextData.
     */
    private void nextSplash() {
        if (isNotEmpty(splashCandidates)) {
            currentAd = splashCandidates.get(0);
            prepareCurrentAd();
        } else {
            nextAllAge();
        }
    }

    private void nextAllAge() {
        if (isNotEmpty(allAgeCandidates)) {
            currentAd = allAgeCandidates.get(0);
            prepareCurrentAd();
        } else {
            nextOneAge();
        }
    }

    private void nextOneAge() {
        if (isNotEmpty(oneAgeCandidates)) {
            currentAd = oneAgeCandidates.get(0);
            prepareCurrentAd();
        } else {
            saveAdList();
        }
    }


    /**
     * Picks the folder layout. With writeSDCard true, a "selfad" bean of media type 2 lands in
     * SELFAD_FOLDER_PUB under sdCardPath, while a splash bean gets "/v4bbzmt/" under internalPath.
     * With writeSDCard false an "ad" bean gets "/v4bbgg/" internally. A null currentAd does
     * nothing.
     */
    void prepareCurrentAd() {

        if (currentAd != null) {
            String prefix;
            if (isAd(currentAd)) {
                prefix = App.writeSDCard ? PluginJalnorenAd.AD_FOLDER_PUB : "/v4bbgg/";
            } else if (isSelfAd(currentAd)) {
                prefix = PluginJalnorenAd.SELFAD_FOLDER_PUB;
            } else {
                prefix = "/v4bbzmt/";
            }

            setRelativeDir(prefix);

            if (isSelfAd(currentAd)) {
                currentAd.setFolderPath(AppConfig.sdCardPath + currentAd.getRelativePath());
            } else {
                currentAd.setFolderPath(AppConfig.internalPath + currentAd.getRelativePath());
            }

            processCurrentAd();
        }
    }

    /**
     * Depends only on the storage flag and media type, not adType: with writeSDCard true, an "ad"
     * bean that is not a splash also returns true.
     */
    boolean isSelfAd(ADDetailBean adDetailBean){
        return App.writeSDCard && !isSplash(adDetailBean);
    }

    /**
     * The file name comes from the image URL. The relative path has no trailing slash, so callers
     * add "/" themselves.
     */
    public void setRelativeDir(String prefix) {
        currentAd.setFileName(FileNameUtil.getFileName(currentAd.getImage()));
        currentAd.setRelativePath(prefix + folderName + currentAd.getIdent());
    }

    /**
     * onAdLocalReady runs before the local record is saved and before moving on. Any exception is
     * printed and the walk stops for this run, since nothing calls the next step.
     */
    void processCurrentAd() {

        try {
            if (isLocalReady(currentAd)) {
                onAdLocalReady(currentAd);
                saveLocalRecord(currentAd);
                // 处理下一条
                handleNextData();
            } else {
                //移除文件
                if (isSelfAd(currentAd)) {
                    FileHelper.deleteFolderOnSd(currentAd.getRelativePath() + "/");
                } else {
                    FileHelper.deleteFolder(currentAd.getRelativePath() + "/");
                }
                onAdNeedDownload(currentAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 本地是否存在必要素材
    protected boolean isLocalReady(ADDetailBean adDetailBean) {
        // isTimeStale is evaluated even when the file is missing, and it may delete the bean's
        // folder.
        boolean isComplete = false;
        try {
            boolean fileExists = isFileExists(adDetailBean);
            boolean stale = isTimeStale(adDetailBean);
            Logger.d(logTag, "exits = " + fileExists);
            Logger.d(logTag, "result = " + stale);
            if (fileExists && !stale) {

                isComplete = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isComplete;
    }

    protected boolean isFileExists(ADDetailBean adDetailBean) {
        return checkFileExists(adDetailBean.getRelativePath() + "/" + adDetailBean.getFileName());
    }

    /**
     * Any exception while checking counts as "not present".
     */
    boolean checkFileExists(String relativePath){
        boolean exists = false;
        try {
            if (App.writeSDCard) {
                exists = FileHelper.existsOnSd(relativePath);
            } else {
                exists = FileHelper.existsInPackage(relativePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }


    /**
     * Same check as isBeanOutdated, but for any path and returning true when up to date. It
     * deletes the path when the record is empty or different, and copies the saved folder time
     * into the bean on a match.
     */
    protected boolean isUpToDate(ADDetailBean adDetailBean, String filePath) {
        boolean upToDate;
        String key = getLocalRecord(adDetailBean);
        if (TextUtils.isEmpty(key)) {
            removeLocalResources(filePath);
            upToDate = false;
        } else {
            String[] keyInfo = key.split("\\|");
            String savedFolderTime = "";
            String savedUpdateTime = "";
            if (keyInfo.length == 2) {
                savedFolderTime = keyInfo[0];
                savedUpdateTime = keyInfo[1];
            }

            String time = "" + new File(filePath).lastModified() / 1000;
            boolean unchanged = time.equals(savedFolderTime) && adDetailBean.getUpdateTime().equals(savedUpdateTime);
            if (!unchanged) {
                removeLocalResources(filePath);
                upToDate = false;
            } else {
                upToDate = true;
                adDetailBean.setModifiedTime(savedFolderTime);
            }

        }

        return upToDate;
    }

    /**
     * Compares the whole stored value with updateTime, so it matches the plain value
     * saveLocalRecord writes. A "folderSeconds|updateTime" value from saveFileTime never equals
     * it. Example: stored "u3" and bean "u3" is fresh; anything else deletes the folder.
     */
    private boolean isTimeStale(ADDetailBean adDetailBean) {
        boolean isChanged;
        String key = getLocalRecord(adDetailBean);
        if (TextUtils.isEmpty(key) || !adDetailBean.getUpdateTime().equals(key)) {
            removeLocalResources(adDetailBean.getFolderPath());
            isChanged = true;
        } else {
            isChanged = false;
        }
        return isChanged;
    }


    // 保存广告数据（广告/开屏广告不需要区分年龄）
    protected void saveAdList() {

        // The ad and splash lists always go to CacheUtil, whatever the storage flag, and are
        // written only when the JSON differs. An empty selection removes the key. Then the splash,
        // all-age and one-age saves follow in turn.
        Logger.d(logTag, "upDateAd");
        if (isNotEmpty(adSelected)) {
            String oldIndependent = CacheUtil.getString(adKey, "");
            String newIndependent = new Gson().toJson(adSelected);
            if (!TextUtils.isEmpty(newIndependent) && !oldIndependent.equals(newIndependent)) {

                CacheUtil.putString(adKey, newIndependent);
            }

        } else {
            CacheUtil.remove(adKey);
        }

        saveSplashList();
    }

    private void saveSplashList() {
        Logger.d(logTag, "upDateIndependent");
        if (isNotEmpty(splashSelected)) {
            String oldIndependent = CacheUtil.getString(independentKey, "");
            String newIndependent = new Gson().toJson(splashSelected);
            if (!TextUtils.isEmpty(newIndependent) && !oldIndependent.equals(newIndependent)) {
                CacheUtil.putString(independentKey, newIndependent);
            }
        } else {
            CacheUtil.remove(independentKey);

        }
        saveAllAgeList();
    }

    private void saveAllAgeList() {
        Logger.d(logTag, "upDateAllAge");

        if (isNotEmpty(allAgeSelected)) {

            // The all-age and one-age lists follow the storage flag through getLocalData and
            // saveData.
            String oldAllAges = getLocalData(allAgeKey);
            String allAges = new Gson().toJson(allAgeSelected);
            if (!oldAllAges.equals(allAges)) {
                saveData(allAgeKey, allAges);

            }
        } else {
            removeData(allAgeKey);
        }


        saveOneAgeList();
    }


    private void saveOneAgeList() {
        Logger.d(logTag, "upDateOneAge");
        // Key is the prefix plus appAge, e.g. position 4 and age 3 give "selfad_4_3". The reading
        // side, getDataForOneAge, builds its key from getAge() instead.
        String oneAgeKey = oneAgeKeyPrefix + WelfareAdManager.getInstance().appAge;
        if (isNotEmpty(oneAgeSelected)) {

            String oldDepartages = getLocalData(oneAgeKey);
            String departages = new Gson().toJson(oneAgeSelected);
            if (!oldDepartages.equals(departages)) {
                if (App.writeSDCard) {
                    AdCacheManager.getInstance().saveZmt(oneAgeKey, departages);
                } else {
                    CacheUtil.putString(oneAgeKey, departages);
                }
            }
        } else {
            removeData(oneAgeKey);
        }

    }

    // 广告图片url
    protected String getImagePath(ADDetailBean bean) {
        // Image paths in the JSON are relative to activityUrl.
        return WelfareAdManager.getInstance().activityUrl + bean.getImage();
    }


    // 下载图片
    protected void downloadImage(final ADDetailBean adDetailBean, String fileName, final DownloadCallback callback) {
        // The task runs on a new thread, so the download work happens off the caller's thread.
        new Thread(new LocalPathDownloadTask(this, adDetailBean, fileName, callback)).start();
    }


    // 下载Zip
    protected void downloadZip(ADDetailBean adDetailBean, final String fileName, String fileUrl, final DownloadCallback callback) {
        // zipName is set before the thread starts, so the task sees it.
        adDetailBean.setZipName(FileNameUtil.getFileName(fileUrl));
        new Thread(new PrefixedDownloadTask(this, fileUrl, adDetailBean, fileName, callback)).start();
    }

    // 下载视频
    protected void downloadVideo(final ADDetailBean adDetailBean, String fileName, final DownloadCallback callback) {
        // videoName is set from the video URL before the thread starts.
        adDetailBean.setVideoName(FileNameUtil.getFileName(adDetailBean.getVideo()));
        new Thread(new VideoDownloadTask(this, adDetailBean, fileName, callback)).start();
    }

    // 下载
    final void downloadFile(final ADDetailBean adDetailBean, String url, final String fileName, String dir, final DownloadCallback callback) {
        // wifi 下，或满足广告位与下载网络类型条件时才开始下载
        if (NetworkUtil.isWifi() || (1 != adPosition || "ad".equals(adDetailBean.getAdType())) && 11 == adPosition && !TextUtils.isEmpty(adDetailBean.getDlNetType()) && !"1".equals(adDetailBean.getDlNetType())) {
            Logger.d(logTag, "开始下载 ident = " + adDetailBean.getIdent());
            callback.onStart(adDetailBean);
            // onStart fires before the download begins. The listener gets the bean, target dir and
            // callback so it can report the outcome.
            DownloadManager.getInstance().startRunning(DownloadManager.getInstance().buildInfoWithType(url, null, fileName, dir), new DownloadStatusListener(this, adDetailBean, dir, callback));

        }
    }

    void setImagePath(ADDetailBean adDetailBean, String path) {
        // Replaces the remote image path with a local one, using the fileName set by
        // setRelativeDir.
        adDetailBean.setImage(path + "/" + adDetailBean.getFileName());
    }

    // 依据MediaType判断广告种类
    // 独立开屏
    boolean isSplash(ADDetailBean adDetailBean) {
        // Media type 1 is the splash, 2 all-age, 3 one-age; every other value falls into none of
        // these buckets.
        return "1".equals(adDetailBean.getMediaType());
    }

    // 通龄
    private boolean isAllAge(ADDetailBean adDetailBean) {
        return "2".equals(adDetailBean.getMediaType());
    }

    // 适龄
    private boolean isOneAge(ADDetailBean adDetailBean) {
        return "3".equals(adDetailBean.getMediaType());
    }

    // 推广 广告
    private boolean isAd(ADDetailBean adDetailBean) {
        return "ad".equals(adDetailBean.getAdType());
    }


    /**
     * On SD storage, "ad" records are read from one store and "selfad" records from another; any
     * other adType yields "". Internally, CacheUtil returns "" when missing.
     */
    String getLocalRecord(ADDetailBean adDetailBean) {
        String localTime = "";

        String key = buildSaveKey(adDetailBean);
        Logger.d(logTag, "getLocalTime key = " + key);
        if (App.writeSDCard) {
            if ("ad".equals(adDetailBean.getAdType())) {
                localTime = AdCacheManager.getInstance().getGg(key);
            } else if ("selfad".equals(adDetailBean.getAdType())) {
                localTime = AdCacheManager.getInstance().getZmt(key);
            }
        } else {
            localTime = CacheUtil.getString(key, "");
        }
        return localTime;
    }

    /**
     * Writes only the plain update time, which is the form isTimeStale compares against.
     */
    void saveLocalRecord(ADDetailBean adDetailBean) {
        String time = adDetailBean.getUpdateTime();
        String key = buildSaveKey(adDetailBean);
        if (App.writeSDCard) {
            if ("selfad".equals(adDetailBean.getAdType())) {
                AdCacheManager.getInstance().saveZmt(key, time);
            } else if ("ad".equals(adDetailBean.getAdType())) {
                AdCacheManager.getInstance().saveGg(key, time);
            }
        } else {
            CacheUtil.putString(key, time);
        }
    }

    // 保存文件夹修改时间
    void saveFileTime(ADDetailBean adDetailBean, String fullPath) {

        // Writes "folderSeconds|updateTime" under the same key as saveLocalRecord and also sets
        // the bean's modifiedTime. On SD it always uses the ad store, whatever the adType.
        String folderTime = "" + new File(fullPath).lastModified() / 1000;
        Logger.d(logTag, "saveLocalTime path" + fullPath);
        Logger.d(logTag, "saveLocalTime time" + folderTime);
        adDetailBean.setModifiedTime(folderTime);
        String record = adDetailBean.getModifiedTime() + "|" + adDetailBean.getUpdateTime();
        String key = buildSaveKey(adDetailBean);

        if (App.writeSDCard) {
            AdCacheManager.getInstance().saveGg(key, record);
        } else {
            CacheUtil.putString(key, record);
        }
    }


    /**
     * Both branches build the same form, e.g. "selfad_save_4_77" for a self ad with ident 77 at
     * position 4.
     */
    String buildSaveKey(ADDetailBean adDetailBean) {
        String key;
        if ("ad".equals(adDetailBean.getAdType())) {
            key = adDetailBean.getAdType() + "_save_" + adPosition + "_" + adDetailBean.getIdent();
        } else {
            key = adDetailBean.getAdType() + "_save_" + adPosition + "_" + adDetailBean.getIdent();
        }

        return key;
    }

    protected String getFullPath(ADDetailBean adDetailBean) {
        // Mirrors the folder choice in prepareCurrentAd: SD root for isSelfAd beans, internal root
        // for the rest.
        return isSelfAd(adDetailBean) ? AppConfig.sdCardPath + adDetailBean.getRelativePath() : AppConfig.internalPath + adDetailBean.getRelativePath();
    }


    // 构建返回的josn 字段保证，输出格式字段的的一致性
    String toJsonString(ADDetailBean adDetailBean) {
        // Builds the JSON by hand so field names and order stay fixed. Values are not escaped, and
        // a null field comes out as the text "null" inside quotes.
        return "{" +
                "\"adType\":\"" + adDetailBean.getAdType() + "\""
                + "," + "\"mediaage\":\"" + adDetailBean.getMediaAge() + "\""
                + "," + "\"vertiserId\":\"" + adDetailBean.getVertiserId() + "\""
                + "," + "\"appKey\":\"" + adDetailBean.getAppKey() + "\""
                + "," + "\"appName\":\"" + adDetailBean.getAppName() + "\""
                + "," + "\"appLink\":\"" + adDetailBean.getOpenUrl() + "\""
                + "," + "\"appImagePath\":\"" + getRawImage(adDetailBean) + "\""
                + "," + "\"openType\":\"" + adDetailBean.getOpenType() + "\""
                + "," + "\"adID\":\"" + adDetailBean.getId() + "\""
                + "," + "\"mediatype\":\"" + adDetailBean.getMediaType() + "\""
                + "," + "\"updateTime\":\"" + adDetailBean.getUpdateTime() + "\""
                + "," + "\"exposure_url\":\"" + adDetailBean.getExposureUrl() + "\""
                + "," + "\"appSize\":\"" + adDetailBean.getAppSize() + "\""
                + "," + "\"click_url\":\"" + adDetailBean.getClickUrl() + "\""
                + "}";
    }

    /**
     * Reads from the same store saveData writes to; internally a missing key gives "".
     */
    public String getLocalData(String keyType) {
        String data;
        if (App.writeSDCard) {
            data = AdCacheManager.getInstance().getZmt(keyType);
        } else {
            data = CacheUtil.getString(keyType, "");
        }
        return data;
    }

    void saveData(String key, String value) {
        if (App.writeSDCard) {
            AdCacheManager.getInstance().saveZmt(key, value);
        } else {
            CacheUtil.putString(key, value);
        }
    }

    void removeData(String localData) {
        if (App.writeSDCard) {
            AdCacheManager.getInstance().removeZmt(localData);
        } else {
            CacheUtil.remove(localData);
        }
    }

    private void recordElapsedTime() {
        String currentSeconds = "" + System.currentTimeMillis() / 1000;
        String value = getCreateTime();
        if (!TextUtils.isEmpty(value)) {
            // Seconds since the blacklist was first created, e.g. now 1000 and created 400 saves
            // 600. A stored value that is not a number would throw NumberFormatException.
            long difference = Long.parseLong(currentSeconds) - Long.parseLong(value);
            AdConfig.saveElapsedTime(adPosition, difference);
        }
    }

    private String getCreateTime() {
        String key = blackListKey + "_create";
        return App.writeSDCard ? AdCacheManager.getInstance().getBlist(key) : CacheUtil.getString(key, "");

    }

    /**
     * Writes the creation time only when none is stored, so later calls keep the first time.
     */
    private void initCreateTime() {
        String currentSeconds = "" + System.currentTimeMillis() / 1000;
        String key = blackListKey + "_create";
        if (TextUtils.isEmpty(getCreateTime())) {
            //首次生成时间
            writeData(key, currentSeconds);
        }
    }

    /**
     * With no stored data, a new one-entry list is made and the creation time recorded. Otherwise
     * the entry is appended unless contains() reports it present, which depends on BlackAppBean's
     * equals. If stored data parses to nothing, the list is null and saving removes the key.
     */
    protected void addToBlackList(String appKey, String updateTime) {
        String key = "selfad_" + adPosition + "_" + appKey;
        Logger.d(logTag, "addBlackList appkey =" + appKey);
        List<BlackAppBean> blackList;
        if (TextUtils.isEmpty(getBlackListData())) {
            blackList = new ArrayList<>();
            blackList.add(new BlackAppBean(appKey, updateTime));
            initCreateTime();
            Logger.d(logTag, "blackList create");
        } else {
            blackList = getBlackList();
            if (blackList != null && blackList.size() > 0) {
                BlackAppBean blackAppBean = new BlackAppBean(appKey, updateTime);
                if (!blackList.contains(blackAppBean)) {
                    blackList.add(blackAppBean);

                }
            }
        }
        // Deletes any entry stored under "selfad_<position>_<appKey>" in the blacklist store.
        removeFromBlackList(key);

        saveBlackList(blackList);
    }

    // 移出封锁列表
    private void removeFromBlackList(String key) {
        Logger.d(logTag, "removeDataInBList ＝ " + key);
        if (App.writeSDCard) {
            AdCacheManager.getInstance().removeBlist(key);
        } else {
            CacheUtil.remove(key);
        }
    }

    // json字符串
    public String getBlackListData() {
        return App.writeSDCard ? AdCacheManager.getInstance().getBlist(blackListKey) : CacheUtil.getString(blackListKey, "");
    }

    /**
     * An empty or null list removes the key instead of storing "[]".
     */
    protected void saveBlackList(List<BlackAppBean> list) {
        if (list == null || list.size() == 0) {
            removeFromBlackList(blackListKey);
            return;
        }
        String value = new Gson().toJson(list);
        writeData(blackListKey, value);
    }

    private void writeData(String key, String value) {
        if (App.writeSDCard) {
            AdCacheManager.getInstance().saveBlist(key, value);
        } else {
            CacheUtil.putString(key, value);
        }
        Logger.log("saveLocalBlackList 1111");
    }

    private void onRotationTimeout() {
        Logger.d(logTag, "轮转时长");
        recordElapsedTime();
        // Only the list is removed; the "_create" time stays, so initCreateTime keeps the first
        // creation time.
        removeFromBlackList(blackListKey);
    }

    // 全龄 获取数据
    public String getAgeData() {
        return getDataForAge();

    }

    /**
     * The all-age list is tried first; only when it yields no usable bean is the one-age list for
     * the current age checked.
     */
    String getDataForAge() {
        String cachedData = getLocalData(allAgeKey);

        String adData;
        if (!TextUtils.isEmpty(cachedData)) {
            adData = findValidAd(cachedData);
            if (!TextUtils.isEmpty(adData)) {
                return adData;
            }
        }
        adData = getDataForOneAge();
        return adData;
    }


    protected String getDataForOneAge() {
        String age = getAge();
        String cachedData = getLocalData(oneAgeKeyPrefix + age);
        Logger.d(logTag, "getData4OneAge = age " + age);
        Logger.d(logTag, "getData4OneAge = localData " + cachedData);
        if (!TextUtils.isEmpty(cachedData)) {
            String adData = findValidAd(cachedData);
            if (!TextUtils.isEmpty(adData)) {
                return adData;
            }
        }
        return "";
    }

    protected String getAge() {

        // Falls back to the APP_AGE preference when AgeRange gives an empty string.
        String age = AgeRange.getAgeRange();

        return TextUtils.isEmpty(age) ? "" + App.get().preferences.getInt("APP_AGE") : age;

    }

    protected String findValidAd(String cachedData) {

        // Beans are checked in the stored order, and the first one that is in its time window, has
        // its file, whose app is not installed and that is not blacklisted wins. It is remembered
        // in matchedBean and returned as JSON; otherwise "" is returned.
        List<ADDetailBean> adDetailBeanList = new Gson().fromJson(cachedData, new AdDetailListToken(this).getType());

        for (ADDetailBean bean : adDetailBeanList) {
            Logger.d(logTag, "id = " + bean.getId());
            Logger.d(logTag, "inTime =  " + AdConfig.isInTimeRange(bean.getStartTime(), bean.getEndTime()));
            Logger.d(logTag, "fileIsExits() = " + isFileExists(bean));
            boolean isOnBlackList = isBlackListed(bean);
            Logger.d(logTag, "isOnBlackList = " + isOnBlackList);
            Logger.d(logTag, "bean.appkey = " + bean.getAppKey());
            Logger.d(logTag, "!ApkUtil.isAppInstalled(bean.getAppKey() = " + !AdConfigChecker.isAppInstalled(bean.getAppKey()));

            if (!AdConfig.isInTimeRange(bean.getStartTime(), bean.getEndTime()) || !isFileExists(bean) || AdConfigChecker.isAppInstalled(bean.getAppKey()) || isOnBlackList) {
                continue;
            }

            matchedBean = bean;
            return toJsonString(bean);
        }

        return "";
    }

    public void prepareImagePath(ADDetailBean bean) {
        bean.setFileName(FileNameUtil.getFileName(bean.getImage()));
        Logger.d(logTag, "bean.FileName = " + bean.getFileName());
        // Rewrites the image to the local absolute path, so getImage returns a file path from here
        // on.
        bean.setImage(getFullPath(bean) + "/" + bean.getFileName());
    }


    String getRawImage(ADDetailBean adDetailBean) {
        return adDetailBean.getImage();
    }

    // 适龄广告是否在黑名单中
    boolean isBlackListed(ADDetailBean adDetailBean) {
        boolean isOnBlackList;
        // Only media type 3 (one-age) beans are checked against the blacklist.
        if (!"3".equals(adDetailBean.getMediaType())) {
            //不是专龄的都可以读取
            isOnBlackList = false;
        } else {
            String appKey = adDetailBean.getAppKey();
            List<BlackAppBean> blackList = getBlackList();
            isOnBlackList = false;
            if (blackList != null && blackList.size() > 0) {
                for (BlackAppBean blackAppBean : blackList) {
                    if (appKey.equals(blackAppBean.getAppKey())) {

                        isOnBlackList = true;
                        break;
                    }
                }
            }
        }
        return isOnBlackList;
    }


    /**
     * Returns null both when nothing is stored and when the stored list is empty, never an empty
     * list.
     */
    private List<BlackAppBean> getBlackList() {
        String blackListData = getBlackListData();
        if (!TextUtils.isEmpty(blackListData)) {
            List<BlackAppBean> blackList = new Gson().fromJson(blackListData, new BlackAppListToken(this).getType());
            if (blackList != null && blackList.size() > 0) {
                return blackList;
            }

        }
        return null;
    }


    public void addBlackAppKey(String appKey, String updateTime) {
        addToBlackList(appKey, updateTime);
    }

    private void unzipJson(String path, UnzipCallback callback) {
        Logger.d(logTag, "upZip4Json zip 解压 path = " + path);
        try {
            // Extracts into jsonInfo's folder and deletes the archive; an exception in either step
            // goes to onFailure.
            ZipUtil.unzip(path + ".zip", jsonInfo.getFolderPath());
            if (App.writeSDCard) {
                StoragePaths.deleteFile(path + ".zip");
            } else {
                FileHelper.deleteFile(path + ".zip");
            }
            callback.onSuccess();
            Logger.d(logTag, "json zip 删除");
        } catch (Exception e) {
            callback.onFailure();
            e.printStackTrace();
        }
    }

    /**
     * On failure the callback is not called; the ad is dropped and traversal goes on with the next.
     */
    void unzipAd(String path, ADDetailBean adDetailBean, AdUnzipCallback callback) {
        Logger.d(logTag, "upZip 解压 path = " + path);
        try {
            // On success the archive is deleted before the callback runs. The failure path below
            // uses adCandidates, so that list must be non-null.
            ZipUtil.unzip(path + ".zip", adDetailBean.getFolderPath());

            if (App.writeSDCard) {
                StoragePaths.deleteFile(path + ".zip");
            } else {
                FileHelper.deleteFile(path + ".zip");
            }

            callback.onUnzipped(adDetailBean);
            Logger.log("zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            adCandidates.remove(adDetailBean);
            if (adCandidates.size() == 0) {
                saveAdList();
            } else {
                showNextAd();
            }
        }
    }

    // 删除本地资源
    public void removeLocalResources(String relativePath) {
        // Callers pass absolute folder paths, such as folderPath or a bean's folder path; internal
        // storage deletes the folder recursively.
        if (App.writeSDCard) {
            Logger.d(logTag, "removeLocalResources = " + relativePath);
            StoragePaths.deleteFile(relativePath);
        } else {
            FileHelper.deleteRecursively(relativePath);
        }

    }

    private String getMediaTypeLabel(ADDetailBean adDetailBean) {
        // Switching on a null String throws NullPointerException, so the media type must be set.
        switch (adDetailBean.getMediaType()) {
            case "1":
                return "独立开屏";
            case "2":
                return "通龄";
            case "3":
                return AdConfig.getAgeText(adDetailBean.getMediaAge());
            default:
                return "";
        }
    }

    boolean isNotEmpty(List<ADDetailBean> list) {
        return list != null && !list.isEmpty();
    }

    void logAdEvent(String eventName, ADDetailBean adDetailBean) {
        String mediaType = getMediaTypeLabel(adDetailBean);
        // Sends the bean id plus a media-type label as extra level; sendAdEvent below sends the id
        // alone.
        AnalyticsManager.getInstance().sendEventWithLevels(eventName, mediaType, adDetailBean.getId());
    }

    public void sendAdEvent(String eventName, ADDetailBean adDetailBean) {
        AnalyticsManager.getInstance().sendEvent(eventName, adDetailBean.getId());
    }

}
