/*
 * Runs the shared AdLoader flow for the rest slot: position 10, files under rest/. Each ad needs
 * two resources, a background image chosen by screen orientation and a sound zip unzipped into the
 * ad's folder. isLocalReady records which resources are already usable, and onAdNeedDownload
 * fetches only the missing ones. addAd and onSoundReady each mark one half done; whichever runs
 * second saves the file time and accepts the current ad, which moves it from the candidates to the
 * selected list.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.FileHelper;
import com.jalnoren.utils.FileNameUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.StoragePaths;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.plugin.babybusad.welfare.WelfareAdManager;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * 休息广告处理器
 * 管理背景图片和音效ZIP的独立下载追踪
 */
public class RestAdLoader extends AdLoader {
    /**
     * Holds the result of the most recent isLocalReady call, which onAdNeedDownload reads; it
     * therefore reflects whichever bean was checked last.
     */
    private boolean bgExists;//背景图存在状态
    /**
     * True when the unzipped sound folder is up to date according to isUpToDate, also taken from
     * the most recent isLocalReady call.
     */
    private boolean soundExists;//音效存在状态

    public RestAdLoader() {
        logTag = "ad = 休息";
        folderName = "rest/";
        initForPosition(10);
    }

    @Override
    protected void onJsonParsed(ADJsonBean adJsonBean) {
        // Only the ad list is taken from the parsed JSON, after filterByShowAppsAndRegion has
        // filtered it.
        immediateAds = filterByShowAppsAndRegion(adJsonBean.getAd());
    }

    @Override
    protected void onAdsLoaded() {
        processAdsOnly();
    }

    @Override
    protected void onAdDataReady(ADDateBean dateBean) {
        startAdOnly(dateBean);
    }

    @Override
    protected void onAdLocalReady(ADDetailBean adDetail) {
        Logger.log(logTag, "文件存在");
        prepareImagePath(adDetail);
    }

    @Override
    protected void onAdNeedDownload(ADDetailBean adDetail) {
        // 背景图和音效 ZIP 分别处理
        if (bgExists) {
            Logger.log(logTag, "背景图存在");
            addAd(adDetail);
        } else {
            downloadBackground(adDetail);
        }

        if (soundExists) {
            Logger.log(logTag, "zip资源存在");
            onSoundReady(adDetail);
        } else {
            downloadSound(adDetail);
        }
    }

    /**
     * 添加广告
     */
    final void addAd(ADDetailBean bean) {
        // The image state is the string flag "1", while the audio state is a boolean.
        bean.setImageIsDownloaded("1");
        // The ad completes only when the sound is also done; otherwise onSoundReady completes it
        // later.
        if (bean.isAudioIsDownloaded()) {
            // 音效已处理，比较时间
            onResourcesReady(bean);
        }
    }

    /**
     * 处理音效，与服务器的对比情况
     */
    final void onSoundReady(ADDetailBean bean) {
        // 音效已处理
        bean.setAudioIsDownloaded(true);
        // This mirrors addAd, so completion happens on whichever of the two halves arrives second.
        if ("1".equals(bean.getImageIsDownloaded())) {
            // 图片和音效都已存在，比较时间
            onResourcesReady(bean);
        }
    }

    /**
     * 处理完成，最新时间保存成功即添加榜单
     */
    private void onResourcesReady(ADDetailBean bean) {
        // Stores the time stamp of the zip folder before acceptAd moves on to the next candidate.
        saveFileTime(bean, bean.getFolderPath() + "/zip");
        acceptAd();
    }

    /**
     * 下载音效
     */
    private void downloadSound(ADDetailBean bean) {
        // The zip URL comes from getAudio. ZipResourceListener then drives the download and the
        // unzip, ending in onSoundReady.
        downloadZip(bean, null, bean.getAudio(), new ZipResourceListener(this));
    }

    /**
     * 下载背景图
     */
    private void downloadBackground(ADDetailBean bean) {
        // BackgroundImageListener calls addAd once the image has been downloaded.
        downloadImage(bean, null, new BackgroundImageListener(this));
    }

    @Override
    public void setRelativeDir(String source) {
        // The file name comes from the vertical image URL in portrait and from the normal image
        // URL otherwise.
        if (App.get().isPortrait) {
            currentAd.setFileName(FileNameUtil.getFileName(currentAd.getVerticalImage()));
        } else {
            currentAd.setFileName(FileNameUtil.getFileName(currentAd.getImage()));
        }

        // For example, source "data/" with folder rest/ and ident 42 gives the relative path
        // "data/rest/42".
        String relativePath = source + folderName + currentAd.getIdent();
        currentAd.setRelativePath(relativePath);
    }

    @Override
    public String getImagePath(ADDetailBean bean) {
        // The path is read from currentAd in the current orientation, then prefixed with the
        // activity URL.
        String relativePath;
        if (App.get().isPortrait) {
            relativePath = currentAd.getVerticalImage();
        } else {
            relativePath = currentAd.getImage();
        }
        return WelfareAdManager.getInstance().activityUrl + relativePath;
    }

    @Override
    public void prepareImagePath(ADDetailBean adDetail) {
        // This overwrites the image field of the current orientation with the local file path, so
        // the bean then holds a path instead of the relative URL.
        if (App.get().isPortrait) {
            adDetail.setVerticalImage(getFullPath(adDetail) + "/" + adDetail.getFileName());
        } else {
            adDetail.setImage(getFullPath(adDetail) + "/" + adDetail.getFileName());
        }
    }

    @Override
    public boolean isLocalReady(ADDetailBean bean) {
        // 背景图存在状态
        bgExists = checkBackgroundExists(bean);
        //soundExists  音效zip处理情况，true 无需处理，false 需要处理
        soundExists = isUpToDate(bean, bean.getFolderPath() + "/zip");
        Logger.log(logTag, "mBgResult = " + bgExists);
        Logger.log(logTag, "mSoundResult = " + soundExists);
        // Both checks must pass. For example, a present background with a stale zip gives false,
        // and onAdNeedDownload then downloads only the zip.
        return bgExists && soundExists;
    }

    @Override
    public void unzipAd(String zipPath, ADDetailBean bean, AdUnzipCallback listener) {
        Logger.log(logTag, "upZip 解压 path = " + zipPath);
        // The zip is unpacked into the ad folder's zip subdirectory, the same folder that
        // isUpToDate and saveFileTime use.
        String upZipPath = bean.getFolderPath() + "/zip/";
        try {
            if (App.useStoragePaths) {
                FileHelper.recreateDir(upZipPath);
            } else {
                FileHelper.createDir(upZipPath);
            }
            // The zip is deleted only after a successful unzip, and onUnzipped runs last; on an
            // exception the ad is dropped and the next one is started.
            ZipUtil.unzip(zipPath, upZipPath);
            if (App.useStoragePaths) {
                StoragePaths.deleteFile(zipPath);
            } else {
                FileHelper.removeFile(zipPath);
            }
            listener.onUnzipped(bean);
            Logger.log(logTag, "zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            adCandidates.remove(bean);
            // When this failure removes the last candidate, the list is saved instead of showing
            // another ad.
            if (adCandidates.size() == 0) {
                saveAdList();
            } else {
                showNextAd();
            }
        }
    }

    /**
     * 判断背景图是否已下载且存在
     */
    private boolean checkBackgroundExists(ADDetailBean bean) {
        // Looks for relativePath + "/" + fileName, for example "data/rest/42/bg.png".
        return checkFileExists(bean.getRelativePath() + "/" + bean.getFileName());
    }

    @Override
    public void saveLocalRecord(ADDetailBean adDetail) {
        // Records the time for the zip folder, which is the folder isLocalReady compares against.
        saveFileTime(adDetail, adDetail.getFolderPath() + "/zip");
    }

    @Override
    public void acceptAd() {
        // Always adds currentAd, whatever bean led here through onResourcesReady.
        adSelected.add(currentAd);
        adCandidates.remove(currentAd);
        // Each accepted ad moves one candidate to the selected list. Removing the last candidate
        // saves the list; otherwise the next candidate is shown.
        if (adCandidates.size() == 0) {
            saveAdList();
        } else {
            showNextAd();
        }
    }

    @Override
    public String getAgeData() {
        // The stored list is read from CacheUtil under adKey, with "" as the default.
        String data = CacheUtil.getString(adKey, "");
        if (!TextUtils.isEmpty(data)) {
            return findValidAd(data);
        } else {
            return "";
        }
    }

    @Override
    public String findValidAd(String data) {
        List<ADDetailBean> dataList = new Gson().fromJson(data, new RestDetailListToken(this).getType());
        String resp = "";
        ADDetailBean selected = null;
        for (ADDetailBean bean : dataList) {
            // 找到第一个可显示且在有效期内的广告
            if (AdConfig.isInTimeRange(bean.getStartTime(), bean.getEndTime()) == false
                    || !isLocalReady(bean)) {
                continue;
            }
            selected = bean;
            // Only the id, folder path, exposure URL, vertiser id and the current orientation's
            // image go into the returned JSON.
            LocalADBean localBean = new LocalADBean();
            localBean.setAdId(selected.getId());
            localBean.setFolderPath(selected.getFolderPath());
            localBean.setExposureUrl(selected.getExposureUrl());
            localBean.setVertiserId(selected.getVertiserId());
            localBean.setImage(getRawImage(selected));

            resp = new Gson().toJson(localBean);
            break;
        }
        // Stays "" when no stored ad qualifies.
        return resp;
    }

    @Override
    public String getRawImage(ADDetailBean bean) {
        if (App.get().isPortrait) {
            return bean.getVerticalImage();
        } else {
            return bean.getImage();
        }
    }

    @Override
    public void setImagePath(ADDetailBean bean, String folderPath) {
        // folderPath becomes the directory part. For example, "x/rest/42" with file name "bg.png"
        // gives "x/rest/42/bg.png" in the vertical or normal image field.
        if (App.get().isPortrait) {
            bean.setVerticalImage(folderPath + "/" + bean.getFileName());
        } else {
            bean.setImage(folderPath + "/" + bean.getFileName());
        }
    }
}
