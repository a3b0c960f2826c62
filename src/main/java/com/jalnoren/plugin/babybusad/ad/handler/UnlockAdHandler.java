/*
 * Handles unlock ads. From the JSON only the ad list is kept, filtered by show apps and region,
 * and a missing ad is fetched as a zip through ZipAdListener. Local readiness and saved records
 * use the ad's folder path and file time rather than an image file. Ads move one by one from
 * candidates to selected, and the list is saved once none remain. getAgeData returns the first
 * cached ad within its time range and ready locally, as LocalADBean JSON.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import android.text.TextUtils;

import com.jalnoren.bean.LocalADBean;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 解锁广告逻辑类
 */
public class UnlockAdHandler extends AdLoader {

    /**
     * 构造方法
     */
    public UnlockAdHandler() {
        logTag = "ad = 解锁";
        folderName = "unlock/";
        initForPosition(9);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adDataBean) {
        //对广告做过滤操作
        immediateAds = filterByShowAppsAndRegion(adDataBean.getAd());
    }

    @Override
    protected void onAdsLoaded() {
        processAdsOnly();
    }

    @Override
    protected void onAdDataReady(ADDateBean adDateBean) {
        startAdOnly(adDateBean);
    }

    @Override
    protected void onAdLocalReady(ADDetailBean adDetailBean) {
        Logger.debug(logTag, "文件存在");
    }

    @Override
    protected void onAdNeedDownload(ADDetailBean adDetailBean) {
        Logger.debug(logTag, adDetailBean.getId() + "文件不存在");
        // The zip URL comes from getQzip; no file name is passed.
        downloadZip(adDetailBean, null, adDetailBean.getQzip(), new ZipAdListener(this));
    }

    @Override
    public void setRelativeDir(String relativePath) {
        // No separator is added: "ads/" with ident "7" gives "ads/unlock/7".
        String handlerRelativePath = relativePath + folderName + currentAd.getIdent();
        currentAd.setRelativePath(handlerRelativePath);
    }

    @Override
    public void saveLocalRecord(ADDetailBean adDetailBean) {
        // saveFileTime here and isUpToDate in isLocalReady both work on getFolderPath, so the two
        // must keep using the same path.
        saveFileTime(adDetailBean, adDetailBean.getFolderPath());
    }

    @Override
    public boolean isLocalReady(ADDetailBean adDetailBean) {
        boolean result = isUpToDate(adDetailBean, adDetailBean.getFolderPath());
        Logger.debug(logTag, "result = " + result);
        return result;
    }

    @Override
    public void acceptAd() {
        // currentAd moves before the size check; with two candidates the first accept shows the
        // next ad and the second leaves zero and saves.
        adSelected.add(currentAd);
        adCandidates.remove(currentAd);
        if (adCandidates.size() == 0) {//表示所有广告都判断过了
            saveAdList();
        } else {
            showNextAd();
        }
    }

    @Override
    public String getAgeData() {
        String result = "";
        // There is no fallback here: an empty cache gives an empty string.
        String json = CacheUtil.getString(adKey, "");
        if (!TextUtils.isEmpty(json)) {
            result = findValidAd(json);
        }
        return result;
    }

    @Override
    public String findValidAd(String json) {
        String result = "";
        Gson gson = new Gson();
        // ZipAdDetailListToken supplies the generic List type Gson needs to build ADDetailBean
        // items.
        Type type = new ZipAdDetailListToken(this).getType();
        List<ADDetailBean> adDetailBeanList = gson.fromJson(json, type);
        for (int i = 0; i < adDetailBeanList.size(); i++) {
            ADDetailBean adDetailBean = adDetailBeanList.get(i);
            // The first ad in list order that is both in its time range and ready locally wins;
            // later matches are ignored.
            if (AdConfig.isInTimeRange(adDetailBean.getStartTime(), adDetailBean.getEndTime()) && isLocalReady(adDetailBean)) {
                LocalADBean bean = new LocalADBean();
                bean.setFolderPath(adDetailBean.getFolderPath());
                bean.setQbank(adDetailBean.getQbank());
                bean.setExposureUrl(adDetailBean.getExposureUrl());
                // The click URL is filled from the unlock URL.
                bean.setClickUrl(adDetailBean.getUnlockUrl());
                bean.setVertiserId(adDetailBean.getVertiserId());
                bean.setAdId(adDetailBean.getId());
                result = new Gson().toJson(bean);
                break;
            }
        }
        // Empty string when no ad qualifies.
        return result;
    }

}
