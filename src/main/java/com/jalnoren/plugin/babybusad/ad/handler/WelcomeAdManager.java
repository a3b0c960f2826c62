/*
 * Handles the welcome-page ads, each shipped as a zip. Candidates run one at a time through
 * showNextAd and acceptAd: an ad with no zip URL, or whose folder is up to date, is accepted at
 * once; otherwise the zip is downloaded, unzipped into the ad folder and deleted, and the unzip
 * callback records the folder time and accepts it. When no candidates remain, the selected ads are
 * saved under adKey, from which getAgeData later returns the first usable one.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.FileHelper;
import com.jalnoren.utils.FileNameUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

/**
 * 描述：欢迎页广告（产品定制）
 * <p>
 * 1、下载：zip 包存放于 v4bbgg 目录下，记录文件修改时间作为本地标记
 * 2、解压：解压到广告文件夹后删除 zip 包
 * <p>
 */

public class WelcomeAdManager extends AdLoader {

    public WelcomeAdManager() {
        logTag = "产品定制";
        folderName = "welcome/";
        super.initForPosition(11);
    }

    /**
     * Only the ad list is kept; other lists in the response are not read here.
     */
    @Override
    protected void onJsonParsed(ADJsonBean apiData) {
        immediateAds = filterByShowAppsAndRegion(apiData.getAd());
    }

    @Override
    protected void onAdsLoaded() {
        processAdsOnly();
    }

    @Override
    protected void onAdDataReady(ADDateBean ageData) {
        Logger.log(logTag, new Gson().toJson(ageData));
        startAdOnly(ageData);
    }

    /**
     * setRelativeDir must run first, because the folder path is built from the relative path it
     * sets.
     */
    @Override
    public void prepareCurrentAd() {
        setRelativeDir("/v4bbgg/");
        currentAd.setFolderPath(PathUtil.getBaseDir() + currentAd.getRelativePath());
        processCurrentAd();
    }

    @Override
    public void setRelativeDir(String newPath) {
        // Example: ident "x7" with "/v4bbgg/" gives "/v4bbgg/welcome/x7"; newPath needs its
        // trailing slash since folderName is appended directly.
        currentAd.setFileName(FileNameUtil.getFileName(currentAd.getPzip()));
        currentAd.setRelativePath(newPath + folderName + currentAd.getIdent());
    }

    @Override
    public void processCurrentAd() {
        try {

            // A ready folder is recorded and accepted, which continues the sequence synchronously;
            // otherwise the download's callbacks resume it later.
            if (isLocalReady(currentAd)) {
                onAdLocalReady(currentAd);
                saveLocalRecord(currentAd);
                acceptAd();
            } else {
                Logger.log(logTag, "Create file");
                onAdNeedDownload(currentAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLocalReady(ADDetailBean bean) {
        boolean result = isUpToDate(bean, bean.getFolderPath());
        Logger.log(logTag, "111result = " + result);
        return result;
    }

    @Override
    protected void onAdLocalReady(ADDetailBean bean) {
        Logger.log(logTag, "文件存在");
    }

    @Override
    protected void onAdNeedDownload(ADDetailBean bean) {
        downloadZip(bean, null, bean.getPzip(), new WelcomeAdListener(this));
    }

    @Override
    public void unzipAd(String path, ADDetailBean bean, AdLoader.AdUnzipCallback callback) {
        Logger.log(logTag, "111upZip 解压 path = " + path);
        try {
            // The path arrives without the ".zip" suffix; for example, ".../x7" opens
            // ".../x7.zip".
            ZipUtil.unzip(path + ".zip", bean.getFolderPath());
            FileHelper.deleteFile(path + ".zip");
            // Runs only after a successful unzip and delete; if either one throws, the callback is
            // skipped, the ad is dropped and the sequence goes on with the next.
            callback.onUnzipped(bean);
            Logger.print("111zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            // A failed ad is dropped from the candidates, and the list is saved when it was the
            // last one.
            adCandidates.remove(bean);
            if (adCandidates.size() == 0) {
                saveAdList();
            } else {
                showNextAd();
            }
        }
    }

    @Override
    public String getLocalRecord(ADDetailBean bean) {
        String key = buildSaveKey(bean);
        Logger.log(logTag, "111getLocalTime key = " + key);
        return CacheUtil.getString(key, "");
    }

    @Override
    public String buildSaveKey(ADDetailBean bean) {
        // Example: type "ad", position 11, ident "x7" gives "ad_save_11_x7".
        return bean.getAdType() + "_save_" + adPosition + "_" + bean.getIdent();
    }

    @Override
    public void saveLocalRecord(ADDetailBean bean) {
        saveFileTime(bean, bean.getFolderPath());
    }

    @Override
    public void saveFileTime(ADDetailBean bean, String path) {
        // The folder's modification time in seconds, joined with the update time. Example: 5000 ms
        // and update time "9" store "5|9"; a missing folder gives "0" since File.lastModified
        // returns 0.
        bean.setModifiedTime("" + new File(path).lastModified() / 1000);
        String time = bean.getModifiedTime() + "|" + bean.getUpdateTime();
        CacheUtil.putString(buildSaveKey(bean), time);
    }

    @Override
    public String getAgeData() {
        String result;
        // An empty cache is returned as read; otherwise the value is findValidAd's result.
        String data = CacheUtil.getString(adKey, "");
        if (!TextUtils.isEmpty(data)) {
            result = findValidAd(data);
            data = result;
        }
        Logger.log(logTag, "111getADData === " + data);
        return data;
    }

    @Override
    public String findValidAd(String cachedData) {
        String result;
        List<ADDetailBean> ads = new Gson().fromJson(cachedData, new WelcomeAdDetailListToken(this).getType());
        for (ADDetailBean ad : ads) {
            // The first in-time ad with an up-to-date folder is copied into a LocalADBean with
            // seven fields; matchedBean is not touched.
            if (AdConfig.isInTimeRange(ad.getStartTime(), ad.getEndTime()) && isLocalReady(ad)) {
                LocalADBean bean = new LocalADBean();
                bean.setFolderPath(ad.getFolderPath());
                bean.setExposureUrl(ad.getExposureUrl());
                bean.setVertiserId(ad.getVertiserId());
                bean.setAdId(ad.getId());
                bean.setPmaterial(ad.getPmaterial());
                bean.setAdKey(ad.getAdKey());
                bean.setWelcomeStatus(ad.getWelcomeStatus());
                return new Gson().toJson(bean);
            }
        }
        result = "";
        return result;
    }

    @Override
    public void showNextAd() {
        // adCandidates must be non-empty here. An ad without a zip URL is accepted with no
        // download.
        currentAd = adCandidates.get(0);
        if (TextUtils.isEmpty(currentAd.getPzip())) {
            acceptAd();
        } else {
            prepareCurrentAd();
        }
    }

    @Override
    public void acceptAd() {
        // Moves the current ad from candidates to selected; for local ads this recurses through
        // showNextAd until a download starts or the list ends.
        adSelected.add(currentAd);
        adCandidates.remove(currentAd);
        if (adCandidates.size() == 0) {
            saveAdList();
        } else {
            showNextAd();
        }
    }

    @Override
    protected void saveAdList() {
        Logger.log(logTag, "upDateAd");
        if (isNotEmpty(adSelected)) {
            // The cache is written only when the JSON differs from what is stored; an empty
            // selection removes adKey.
            String saved = CacheUtil.getString(adKey, "");
            String remote = new Gson().toJson(adSelected);
            if (!TextUtils.isEmpty(remote) && !saved.equals(remote)) {
                CacheUtil.putString(adKey, remote);
            }
        } else {
            CacheUtil.remove(adKey);
        }
    }

    @Override
    public void removeLocalResources(String folderPath) {
        Logger.log(logTag, "removeLocalResources " + folderPath);
        FileHelper.deleteDir(folderPath);
    }

    @Override
    public String getFullPath(ADDetailBean ad) {
        return PathUtil.getBaseDir() + ad.getRelativePath();
    }

}
