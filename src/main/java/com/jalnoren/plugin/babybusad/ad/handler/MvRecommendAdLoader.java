/*
 * Runs the shared AdLoader flow for the MV recommendation slot: position 13, files under mvre/.
 * Only the first ad of the parsed common list is kept; it is marked as a self ad and becomes a
 * one-element all-age selection. Once its image is local, updateAllAgeList stores that selection
 * as JSON under allAgeKey. Reading goes the other way: getAgeData loads the JSON, and findValidAd
 * returns the first ad whose file exists, rendered by toJsonString.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import android.text.TextUtils;

import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * MV 推荐广告
 */
public class MvRecommendAdLoader extends AdLoader {

    public MvRecommendAdLoader() {
        logTag = "mv推荐";
        folderName = "mvre/";
        initForPosition(13);
    }

    @Override
    protected void onAdsLoaded() {
        processDeferredSelfAds();
    }

    @Override
    protected void onJsonParsed(ADJsonBean adJsonBean) {
        // Only the common list is read from the parsed JSON.
        ads = adJsonBean.getCommon();
    }

    @Override
    protected void onAdDataReady(ADDateBean dateBean) {
        prepareCurrentAd();
    }

    @Override
    protected void onAdLocalReady(ADDetailBean adDetail) {
        // 文件已存在
        Logger.log(logTag, "文件存在 = " + adDetail.getRelativePath());
        Logger.log(logTag, "文件存在 = " + adDetail.getAppKey());
        prepareImagePath(adDetail);
        // With the file already present, the selection is stored at once. A download instead
        // stores it later, from MvImageListener.
        updateAllAgeList();
    }

    @Override
    protected void onAdNeedDownload(ADDetailBean adDetail) {
        // 文件不存在 - 下载图片
        Logger.log(logTag, "文件不存在");
        downloadImage(adDetail, null, new MvImageListener(this));
    }

    /**
     * 更新年龄
     */
    final void updateAllAgeList() {
        Logger.log(logTag, "upDateAllAge");
        if (isNotEmpty(allAgeSelected)) {
            String lastRecord = getLocalData(allAgeKey);
            String jsonString = new Gson().toJson(allAgeSelected);
            // Writes only when the serialized selection differs from the stored string, so
            // refreshing an unchanged selection causes no write.
            if (!lastRecord.equals(jsonString)) {
                saveData(allAgeKey, jsonString);
            }
        } else {
            // When the selection is empty, the stored record is removed rather than saved as an
            // empty list.
            removeData(allAgeKey);
        }
    }

    @Override
    public void processDeferredSelfAds() {
        if (isNotEmpty(ads) && ads.size() > 0) {
            // Given ads [A, B, C], only A becomes currentAd and the selection is [A]; B and C are
            // not used here.
            currentAd = ads.get(0);
            currentAd.setAdType("selfad");
            // A new list is created on each call, so any earlier selection is replaced, not
            // appended to.
            allAgeSelected = new ArrayList<>();
            allAgeSelected.add(currentAd);
        }
    }

    @Override
    public String getAgeData() {
        String data = getLocalData(allAgeKey);
        Logger.log(logTag, "getData = " + data);
        if (!TextUtils.isEmpty(data)) {
            return findValidAd(data);
        } else {
            // An empty or missing stored record yields "" without any parsing.
            return "";
        }
    }

    @Override
    public void handleNextData() {

    }

    @Override
    public String findValidAd(String data) {
        // Parses the stored array back into beans. An entry qualifies only if its file still
        // exists locally, and the first one that does wins.
        List<ADDetailBean> dataList = new Gson().fromJson(data, new MvDetailListToken(this).getType());
        // Stays "" when no entry's file exists, and that empty string is what the caller receives.
        String resp = "";
        for (ADDetailBean bean : dataList) {
            Logger.log(logTag, "fileIsExits() = " + isFileExists(bean));
            Logger.log(logTag, "bean.appkey = " + bean.getAppKey());
            if (isFileExists(bean)) {
                resp = toJsonString(bean);
                break;
            }
        }
        return resp;
    }

    @Override
    public String toJsonString(ADDetailBean bean) {
        // Builds the JSON by concatenating six string fields. The link comes from getOpenUrl, and
        // the image is the bean's raw image from getRawImage, not a rebuilt URL.
        String adJson = "{\"appKey\":\"" + bean.getAppKey() +
                "\",\"appName\":\"" + bean.getAppName() +
                "\",\"appLink\":\"" + bean.getOpenUrl() +
                "\",\"image\":\"" + getRawImage(bean) +
                "\",\"adId\":\"" + bean.getId() +
                "\",\"openType\":\"" + bean.getOpenType() + "\"}";
        Logger.log(logTag, "getJsonData = " + adJson);
        return adJson;
    }
}
