/*
 * Handles the lower-left corner ads: it downloads each candidate's icon, plus its video for open
 * type "3", and picks an ad to show. The image and video listeners call addAd once the needed
 * files are in, which saves a record and moves on. getAgeData searches the adKey cache through
 * findValidAd, which also sets matchedBean for the getters, and falls back to merging the stored
 * all-age and current-age lists.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 左下角广告管理（welcomere）
 * <p>
 * 下载图标（视频类广告同时下载视频），从缓存或年龄数据中挑选可展示的广告
 */
public class CornerAdManager extends AdLoader {

    /**
     * Rebuilt on each getLocalAgeData call by collectValidAds.
     */
    private List<ADDetailBean> validAds;

    /**
     * Tag and folder are set before the base setup for position 4.
     */
    public CornerAdManager() {
        logTag = "左下角";
        folderName = "welcomere/";
        super.initForPosition(4);
    }

    /**
     * Only the ad list is filtered by show-app and region.
     */
    @Override
    protected void onJsonParsed(ADJsonBean apiData) {
        immediateAds = filterByShowAppsAndRegion(apiData.getAd());
        deferredSelfAds = apiData.getCommon();
        filteredSelfAds = apiData.getSpecage();
    }

    @Override
    protected void onAdsLoaded() {
        processAdsWithoutPreload();
    }

    @Override
    protected void onAdDataReady(ADDateBean ageData) {
        startAllAds(ageData);
    }

    /**
     * Sets the icon path and the downloaded flags without fetching anything.
     */
    @Override
    protected void onAdLocalReady(ADDetailBean bean) {
        Logger.log(logTag, "文件存在 = " + bean.getId());
        Logger.log(logTag, "文件存在 = " + bean.getAppKey());
        prepareImagePath(bean);
        bean.setImageIsDownloaded("1");
        if ("3".equals(bean.getOpenType())) {
            bean.setVideoIsDownloaded(true);
        }
    }

    @Override
    protected void onAdNeedDownload(ADDetailBean bean) {
        // With a network, open types "2" and "5" skip the download and go to the next item;
        // otherwise the icon is fetched, and for type "3" the video too.
        if (NetworkUtil.isNetworkAvailable() && ("2".equals(bean.getOpenType()) || "5".equals(bean.getOpenType()))) {
            handleNextData();
        } else {
            downloadImage(bean, "icon", new CornerImageListener(this));
            if ("3".equals(bean.getOpenType())) {
                downloadVideo(bean, "video", new CornerVideoListener(this));
            }
        }
    }

    /**
     * The record is saved before handleNextData moves on.
     */
    final void addAd(ADDetailBean bean) {
        saveLocalRecord(bean);
        handleNextData();
    }

    /**
     * Ads of type "ad" also need the video when their open type is "3"; other types need only the
     * icon.
     */
    @Override
    public boolean isFileExists(ADDetailBean bean) {
        if ("ad".equals(bean.getAdType())) {
            return hasIconAndVideo(bean);
        }
        return hasIcon(bean);
    }

    /**
     * 图标文件是否存在，视频类广告还需视频文件存在
     */
    private boolean hasIconAndVideo(ADDetailBean bean) {
        boolean result = hasIcon(bean);
        if ("3".equals(bean.getOpenType())) {
            String videoPath = bean.getRelativePath() + "/video.mp4";
            boolean ret = checkFileExists(videoPath);
            result = result && ret;
        }
        return result;
    }

    /**
     * 图标文件是否存在
     */
    private boolean hasIcon(ADDetailBean bean) {
        return checkFileExists(bean.getRelativePath() + "/icon.png");
    }

    /**
     * The local lists are read only when the cache yields no ad; the cache path returns one ad
     * object, the fallback a JSON array.
     */
    @Override
    public String getAgeData() {
        String result = getAdData();
        if (TextUtils.isEmpty(result)) {
            result = getLocalAgeData();
        }
        Logger.log(logTag, "获取数据 == " + result);
        return result;
    }

    private String getAdData() {
        String data = CacheUtil.getString(adKey, "");
        Logger.log(logTag, "getADData === " + data);
        if (!TextUtils.isEmpty(data)) {
            return findValidAd(data);
        }
        return "";
    }

    /**
     * 从缓存数据中查找第一条可展示的广告
     */
    @Override
    public String findValidAd(String cachedData) {
        String result;
        // Returns the first qualifying ad as JSON and stores it in matchedBean; with none it
        // returns the empty string and matchedBean keeps its old value.
        List<ADDetailBean> ads = new Gson().fromJson(cachedData, new CornerAdListToken(this).getType());
        for (ADDetailBean ad : ads) {
            boolean inTime = AdConfig.isInTimeRange(ad.getStartTime(), ad.getEndTime());
            if (!inTime) {
                continue;
            }
            // Types "2" and "5" are accepted without a file check.
            if ("2".equals(ad.getOpenType()) || "5".equals(ad.getOpenType())) {
                matchedBean = ad;
                Logger.log(logTag, "h5和源码");
                result = new Gson().toJson(ad);
                return result;
            } else if ("1".equals(ad.getOpenType())) {
                if (AdConfigChecker.isAppInstalled(ad.getAppKey())) {
                    continue;
                }
                matchedBean = ad;
                result = new Gson().toJson(ad);
                return result;
            } else {
                // Other types need their icon, and for type "3" the video, on disk.
                if (hasIconAndVideo(ad)) {
                    matchedBean = ad;
                    result = new Gson().toJson(ad);
                    return result;
                }
                Logger.log(logTag, "修改时间不同");
            }
        }
        result = "";
        return result;
    }

    /**
     * 本地年龄数据
     */
    private String getLocalAgeData() {
        // The age list is skipped when the age prints as "0"; for example, age 3 reads
        // oneAgeKeyPrefix + 3. matchedBean is not set here.
        validAds = new ArrayList<>();
        String all = getLocalData(allAgeKey);
        if (!TextUtils.isEmpty(all)) {
            collectValidAds(all);
        }

        String one = getLocalData(oneAgeKeyPrefix + getAge());
        if (!"0".equals("" + getAge()) && !TextUtils.isEmpty(one)) {
            collectValidAds(one);
        }

        // Entries in both lists appear twice; an empty result gives the empty string, not "[]".
        return validAds.size() > 0 ? new Gson().toJson(validAds) : "";
    }

    private void collectValidAds(String data) {
        List<ADDetailBean> ads = new Gson().fromJson(data, new CornerCacheListToken(this).getType());
        for (ADDetailBean ad : ads) {
            // Each check is logged before the combined test, showing why an ad was dropped.
            Logger.log(logTag, "intime =" + AdConfig.isInTimeRange(ad.getStartTime(), ad.getEndTime()));
            Logger.log(logTag, "!isAppInstalled =" + !AdConfigChecker.isAppInstalled(ad.getAppKey()));
            Logger.log(logTag, "fileIsExits =" + isFileExists(ad));
            Logger.log(logTag, "!isOnBlackList =" + !isBlackListed(ad));
            if (AdConfig.isInTimeRange(ad.getStartTime(), ad.getEndTime())
                    && !AdConfigChecker.isAppInstalled(ad.getAppKey())
                    && isFileExists(ad)
                    && !isBlackListed(ad)) {
                validAds.add(ad);

            }
        }
    }

    /**
     * These getters read matchedBean, set by findValidAd, and give the empty string while it is
     * null.
     */
    public String getSourceCode() {
        return matchedBean != null ? matchedBean.getSourceCode() : "";
    }

    public String getActionUrl() {
        return matchedBean != null ? matchedBean.getOpenUrl() : "";
    }

    public String getVideoDir() {
        return matchedBean != null ? matchedBean.getFolderPath() : "";
    }

    public String getAdId() {
        return matchedBean != null ? matchedBean.getId() : "";
    }

    public String getAdAction() {
        return matchedBean != null ? matchedBean.getId() : "";
    }

    public String getAppKey() {
        return matchedBean != null ? matchedBean.getAppKey() : "";
    }

    @Override
    public void prepareImagePath(ADDetailBean currentAd) {
        currentAd.setFileName("icon.png");
        currentAd.setImage(getFullPath(currentAd) + "/" + currentAd.getFileName());
    }

    public String getMediaType() {
        return matchedBean != null ? matchedBean.getOpenType() : "";
    }

    final void logImageDownloaded(ADDetailBean bean) {
        Logger.log(logTag, "img 下载完成");
        // "ad" events go through sendAdEvent, "selfad" ones through logAdEvent; other types send
        // nothing.
        if ("ad".equals(bean.getAdType())) {
            sendAdEvent("8B28005EB3F200B7A2355BEDA74A4881", bean);
        } else if ("selfad".equals(bean.getAdType())) {
            logAdEvent("8B28005EB3F200B7A2355BEDA74A4881", bean);
        }
    }

    final void logDownloadStart(ADDetailBean bean) {
        if ("ad".equals(bean.getAdType())) {
            sendAdEvent("963BFCD7B4267C2EC69C8A927DA75B7A", bean);
        } else if ("selfad".equals(bean.getAdType())) {
            logAdEvent("963BFCD7B4267C2EC69C8A927DA75B7A", bean);
        }
    }

    @Override
    public void sendAdEvent(String eventName, ADDetailBean bean) {
        AnalyticsManager.getInstance().sendEventWithLevels(eventName, "广告", bean.getId());
    }
}
