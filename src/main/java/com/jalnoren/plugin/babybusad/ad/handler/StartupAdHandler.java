/*
 * Drives the startup-screen ad. Parsed JSON is split into an ad list filtered by region, an inde
 * list filtered by channel, and two unfiltered lists, all handled by processAllAds and
 * startAllAds. A missing image is downloaded through StartupDownloadCallback, and a present one
 * has its local path prepared. Image name, URL, raw image and stored path all pick the vertical or
 * landscape image from App's isPortrait flag, so these methods must agree on orientation.
 * getAgeData reads the cached ad list first and falls back to the independent-channel data, then
 * getDataForAge.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.FileHelper;
import com.jalnoren.utils.FileNameUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.babybusad.welfare.WelfareAdManager;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;

/**
 * 开屏广告处理逻辑
 */
public class StartupAdHandler extends AdLoader {

    /**
     * 构造方法
     */
    public StartupAdHandler() {
        logTag = "开屏";
        folderName = "startup/";

        initForPosition(1);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adDataBean) {
        //对广告做过滤操作
        immediateAds = filterByShowAppsAndRegion(adDataBean.getAd());
        // Unlike the ad list, the inde list is filtered by channel; the common and specage lists
        // are kept as parsed.
        preloadSelfAds = filterByShowAppsAndChannel(adDataBean.getInde());
        deferredSelfAds = adDataBean.getCommon();
        filteredSelfAds = adDataBean.getSpecage();
    }

    @Override
    protected void onAdsLoaded() {
        processAllAds();
    }

    @Override
    protected void onAdDataReady(ADDateBean adDateBean) {
        startAllAds(adDateBean);
    }

    @Override
    protected void onAdLocalReady(ADDetailBean adDetailBean) {
        Logger.debug(logTag, "文件存在 = " + adDetailBean.getRelativePath());
        Logger.debug(logTag, "文件存在 = " + adDetailBean.getAppKey());
        prepareImagePath(adDetailBean);
    }

    @Override
    protected void onAdNeedDownload(final ADDetailBean adDetailBean) {
        Logger.debug(logTag, "文件不存在");
        // The same bean is also handed to the callback, which uses it for the start event and the
        // saved record.
        downloadImage(adDetailBean, null, new StartupDownloadCallback(this, adDetailBean));
    }

    /**
     * 设置相对路径
     *
     * @param relativePath 相对路径
     */
    @Override
    public void setRelativeDir(String relativePath) {
        //修正名称
        if (App.get().isPortrait) {
            // The file name comes from the image URL for the current orientation, the same choice
            // made by the other image methods below.
            currentAd.setFileName(FileNameUtil.toFileName(currentAd.getVerticalImage()));
        } else {
            currentAd.setFileName(FileNameUtil.toFileName(currentAd.getImage()));
        }
        // No separator is added before folderName, so relativePath must end with one: "ads/" with
        // ident "42" gives "ads/startup/42".
        String handlerRelativePath = relativePath + folderName + currentAd.getIdent();
        Logger.debug(logTag, "handlerRelativePath = " + currentAd.getFileName());
        Logger.debug(logTag, "handlerRelativePath = " + handlerRelativePath);
        currentAd.setRelativePath(handlerRelativePath);
    }

    /**
     * 获取图片路径
     *
     * @param adDetailBean 广告信息
     * @return 图片路径
     */
    @Override
    public String getImagePath(ADDetailBean adDetailBean) {
        // Reads currentAd, not the argument, and prefixes the welfare manager's activityUrl to the
        // orientation's image.
        String imagePath = App.get().isPortrait ? currentAd.getVerticalImage() : currentAd.getImage();
        return WelfareAdManager.getInstance().activityUrl + imagePath;
    }

    @Override
    public boolean isFileExists(ADDetailBean adDetailBean) {
        // Example: relative path "ads/startup/42" and file name "a.png" check
        // "ads/startup/42/a.png".
        String path = adDetailBean.getRelativePath() + "/" + adDetailBean.getFileName();
        boolean result;
        try {
            // Self ads are checked on the SD card and others in internal storage; any exception
            // from the check counts as not present.
            if (isSelfAd(adDetailBean)) {
                result = FileHelper.existsOnSdCard(path);//用于判断是否下载了图片
            } else {
                result = FileHelper.existsInternal(path);//用于判断是否下载了图片
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public String getAgeData() {
        // The independent-channel chain is tried only when the cached ad list yields an empty
        // string.
        String result = getAdData();
        if (TextUtils.isEmpty(result)) {
            result = getIndependentData();
        }
        return result;
    }

    /**
     * 获取数据
     */
    private String getAdData() {
        String result = "";
        // A missing or empty cache entry returns an empty string without parsing.
        String json = CacheUtil.getString(adKey, "");
        Logger.debug(logTag, "getADData === " + json);
        if (!TextUtils.isEmpty(json)) {
            result = findValidAd(json);
        }
        return result;
    }

    /**
     * 获取独立渠道的数据，没有时获取其他渠道的数据
     */
    private String getIndependentData() {
        String result = "";

        // 独立渠道
        String getData4Independent = CacheUtil.getString(independentKey, "");
        Logger.debug(logTag, "getData4Independent === " + getData4Independent);
        if (!TextUtils.isEmpty(getData4Independent)) {
            // A non-empty match returns at once; an empty match or empty cache falls through to
            // getDataForAge.
            result = findValidAd(getData4Independent);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        //获取其他渠道的投放广告
        result = getDataForAge();
        return result;
    }

    public String getOpenUrl() {
        // Returns an empty string rather than null when nothing has been matched.
        return matchedBean != null ? matchedBean.getOpenUrl() : "";
    }

    /**
     * 记录图片下载失败的事件
     *
     * @param adDetailBean 广告详情
     */
    final void logDownloadFailed(ADDetailBean adDetailBean) {
        // Only self ads log a failure event; other types log nothing.
        if ("selfad".equals(adDetailBean.getAdType())) {
            logAdEvent("a5daca3494a4459dbe297232d2f0a15e", adDetailBean);
        }
    }

    /**
     * 记录图片开始下载的事件
     *
     * @param adDetailBean 广告详情
     */
    final void logDownloadStart(ADDetailBean adDetailBean) {
        // Plain ads go through sendAdEvent and self ads through logAdEvent; any other type logs
        // nothing, and the completion method below follows the same split.
        if ("ad".equals(adDetailBean.getAdType())) {
            sendAdEvent("ea94162889d040e8ba959849b9806518", adDetailBean);
        } else if ("selfad".equals(adDetailBean.getAdType())) {
            logAdEvent("c6299917eb324d12b2f340a5d1336a70", adDetailBean);
        }
    }

    /**
     * 记录图片下载完成的事件
     *
     * @param adDetailBean 广告详情
     */
    final void logDownloadComplete(ADDetailBean adDetailBean) {
        if ("ad".equals(adDetailBean.getAdType())) {
            sendAdEvent("9e2cce998671413ba5648151ca4a4ac0", adDetailBean);
        } else if ("selfad".equals(adDetailBean.getAdType())) {
            logAdEvent("5dd020620871498d9226a12d2c6bc5c2", adDetailBean);
        }
    }

    @Override
    public String getRawImage(ADDetailBean adDetailBean) {
        return App.get().isPortrait ? adDetailBean.getVerticalImage() : adDetailBean.getImage();
    }

    @Override
    public void setImagePath(ADDetailBean adDetailBean, String relativePath) {
        // Unlike prepareImagePath, this stores the relative path as given, in the orientation's
        // image field.
        if (App.get().isPortrait) {
            adDetailBean.setVerticalImage(relativePath + "/" + adDetailBean.getFileName());
        } else {
            adDetailBean.setImage(relativePath + "/" + adDetailBean.getFileName());
        }
    }

    @Override
    public void prepareImagePath(ADDetailBean adDetailBean) {
        if (App.get().isPortrait) {
            // Overwrites the orientation's image field with a path built from getFullPath, so the
            // remote image value is no longer on the bean.
            adDetailBean.setVerticalImage(getFullPath(adDetailBean) + "/" + adDetailBean.getFileName());
        } else {
            adDetailBean.setImage(getFullPath(adDetailBean) + "/" + adDetailBean.getFileName());
        }
    }
}
