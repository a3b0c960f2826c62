/*
 * Singleton that keeps the box plugin's local data in step with the server. init records the
 * running app at the head of a stored enjoy list. requestIconLib fetches the icon library and,
 * through IconLibCallback, reaches onIconLibLoaded. That step either fetches the whole logo
 * archive or queues changed icons and downloads them one at a time; each IconDownloadCallback
 * calls onDownloadFinished to start the next. needShowBox rescans the stored enjoy records and the
 * local APK files, refreshing the public enjoyApps and localApks lists and setting mode for the
 * caller.
 */
package com.jalnoren.plugin.babybusbox.manager;

import android.text.TextUtils;

import com.jalnoren.ads.RecommendManager;
import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.LocalApkBean;
import com.jalnoren.plugin.babybusbox.BoxPackageList;
import com.jalnoren.plugin.babybusbox.PluginJalnorenBox;
import com.jalnoren.plugin.babybusbox.api.IconLibApiHolder;
import com.jalnoren.plugin.babybusbox.bean.AppBean;
import com.jalnoren.plugin.babybusbox.bean.IconBean;
import com.jalnoren.plugin.babybusbox.bean.IconLibBean;
import com.jalnoren.plugin.babybusbox.cache.AppListCache;
import com.jalnoren.plugin.babybusbox.callback.UnzipCallback;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.FileNameUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.StoragePaths;
import com.jalnoren.utils.UrlHelper;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.download.DownloadManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IconSyncManager {

    /**
     * Number of failed icon-library requests so far; IconLibCallback.onFailure retries only while
     * it is below 3 and increments it after each failure.
     */
    int retryCount;
    /**
     * Replaced by each scan in getLocalApkJson and countUninstalled; null when the scan finds no
     * qualifying APK.
     */
    public List<LocalApkBean> localApks;
    /**
     * Filtered enjoy records from the last loadEnjoyCount; an empty stored record leaves the
     * previous contents in place.
     */
    public List<AppBean> enjoyApps;
    /**
     * Icons waiting to download; index 0 is the one in flight, and onDownloadFinished removes it
     * before starting the next.
     */
    private List<IconBean> downloadQueue;
    /**
     * Library data from the last successful reply; only its first entry is used, both for the icon
     * list and for the zip path.
     */
    private List<IconLibBean.DataBean> iconLibData;

    /**
     * The nested class is initialised on the first getInstance call, so Java class loading creates
     * the singleton lazily.
     */
    private static class InstanceHolder {
        private static final IconSyncManager INSTANCE = new IconSyncManager();
    }

    public static synchronized IconSyncManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Does nothing when the box is disabled, leaving localApks and enjoyApps null; otherwise the
     * cache is loaded before recordRunApp, which reads the enjoy record from it.
     */
    public void init() {
        if (App.isBoxEnabled) {
            localApks = new ArrayList<>();
            enjoyApps = new ArrayList<>();
            AppListCache.getInstance().load();
            recordRunApp();
        }
    }

    public void requestIconLib() {
        // An offline or disabled state skips the request entirely, including a retry made from
        // IconLibCallback.onFailure.
        if (!NetworkUtil.isOnline() || !App.isBoxEnabled) {
            return;
        }
        String url = UrlHelper.getBaseUrl() + "api.php/v4/get_and_logo_list";
        // The full URL is passed on each call because fetchIconLib takes it as @Url; lang carries
        // the current version number as decimal text.
        String lang = "" + BackgroundExecutor.getCurrentVersion();
        IconLibApiHolder.getInstance().fetchIconLib(url, lang).enqueue(new IconLibCallback(this));
    }

    /**
     * 列表数据加载成功后，更新本地Icon
     *
     * @param bean
     */
    final void onIconLibLoaded(IconLibBean bean) {
        iconLibData = bean.getData();
        // The cached list is read before saveIconList overwrites it, so syncIcons compares the new
        // list with the previous one.
        String icon = AppListCache.getInstance().getIListValue("ICON");
        if (iconLibData != null && iconLibData.size() > 0) {
            // hasIconCache also deletes the icon directory when it holds fewer than 100 entries,
            // so that case falls through to the full archive download.
            if (hasIconCache()) {
                Logger.log("巴士车盒子 = ", "有icon库");
                syncIcons(iconLibData.get(0).getIconBeen(), icon);
            } else {
                Logger.log("巴士车盒子 = ", "无icon库");
                unzipLogoAsync(iconLibData.get(0).getLogozip());
            }
            // The list is saved on both paths and after the sync step, so the next reply is
            // compared against this one.
            saveIconList(iconLibData.get(0).getIconBeen(), icon);
        }
    }

    /**
     * Writes only a non-empty list, and only when the cached JSON is empty or differs from the new
     * serialisation, so identical data is not rewritten.
     */
    private void saveIconList(List<IconBean> iconBeen, String icon) {
        if (iconBeen == null || iconBeen.size() <= 0) {
            return;
        }
        String json = new Gson().toJson(iconBeen);
        if (TextUtils.isEmpty(icon) || !icon.equals(json)) {
            AppListCache.getInstance().putIList("ICON", json);
        }
    }

    private void syncIcons(List<IconBean> logos, String icon) {
        // Icon files without a saved list cannot be compared, so the directory is cleared and the
        // whole archive is fetched again.
        if (TextUtils.isEmpty(icon)) {
            Logger.log("巴士车盒子 = ", "本地有icon文件但无ilist文件");
            StoragePaths.deleteDir(AppConfig.iconDir);
            unzipLogoAsync(iconLibData.get(0).getLogozip());
        } else {
            List<IconBean> oldData = new Gson().fromJson(icon, new IconListTypeToken(this).getType());
            // The queue is rebuilt on every sync; queueChangedIcons adds the icons whose .png is
            // missing before the update-time pass below.
            downloadQueue = new ArrayList<>();
            queueChangedIcons(logos);
            if (logos != null && logos.size() > 0) {
                // An icon already on disk is queued when its update time differs from the old
                // entry with the same app key; for example, old "a" and new "b" re-downloads it.
                // Because this pass requires the .png to exist, no icon is queued by both passes.
                for (IconBean logo : logos) {
                    for (IconBean old : oldData) {
                        if (logo.getAppKey().equals(old.getAppKey())) {
                            String iconPath = AppConfig.iconDir + "/" + logo.getAppKey() + ".png";
                            if (!logo.getUpdatetime().equals(old.getUpdatetime()) && StoragePaths.exists(iconPath)) {
                                downloadQueue.add(logo);
                                break;
                            }
                        }
                    }
                }
                Logger.log("巴士车盒子 = ", "mDlList = " + downloadQueue.size());
                // Downloads start only when the server list is non-empty, and they run one after
                // another from the queue head.
                startDownload();
            }
        }
    }

    /**
     * Queues every icon without an <appKey>.png in the icon directory, and deletes any file at the
     * bare <appKey> path that has no extension.
     */
    private void queueChangedIcons(List<IconBean> logo) {
        if (logo != null && logo.size() > 0) {
            for (IconBean iconBean : logo) {
                String prefix = AppConfig.iconDir + "/" + iconBean.getAppKey();
                if (!StoragePaths.exists(prefix + ".png")) {
                    downloadQueue.add(iconBean);
                }
                if (StoragePaths.exists(prefix)) {
                    StoragePaths.deleteFile(prefix);
                }
            }
        }
    }

    /**
     * 开始下载队列中的第一个数据
     */
    private void startDownload() {
        // Nothing starts when the queue is null or empty, or when the head icon has no logo path.
        if (downloadQueue != null && downloadQueue.size() > 0 && downloadQueue.get(0).getLogo() != null) {
            downloadIcon(downloadQueue.get(0));
        }
    }

    /**
     * 加入到下载队列中
     *
     * @param iconBean icon对象
     */
    private void downloadIcon(final IconBean iconBean) {
        String url = UrlHelper.getLogoUrl() +iconBean.getLogo();
        Logger.log("巴士车盒子 = ", "url = " + iconBean.getAppKey());
        String fileName = iconBean.getAppKey();
        String fileDirPath = AppConfig.iconDir;
        // The icon is saved in the icon directory under its app key; completion or failure arrives
        // in IconDownloadCallback, which calls onDownloadFinished.
        DownloadManager.getInstance().startRunning(DownloadManager.getInstance().buildInfoWithType(url, null, fileName, fileDirPath), new IconDownloadCallback(this, iconBean));
    }

    /**
     * 下载完成，启动下一个下载任务
     */
    final void onDownloadFinished() {
        // Needs a non-empty queue. The finished head is removed first and only then is the new
        // head started, so two icon downloads never run at once from this chain.
        downloadQueue.remove(0);
        if (downloadQueue.size() > 0) {
            downloadIcon(downloadQueue.get(0));
        } else {
            Logger.log("巴士车盒子 = ", "下载完毕");
        }
    }


    /**
     * 异步下载解压Logo
     *
     * @param logozip zip文件
     */
    private void unzipLogoAsync(String logozip) {
        // The archive download is started from a new thread rather than the caller's thread.
        new Thread(new IconDownloadTask(this, logozip)).start();
    }

    /**
     * 解压logo的压缩包
     *
     * @param fileDirPath 解压的存放路径
     * @param callback    回调接口
     */
    final void unzipLogo(String fileDirPath, UnzipCallback callback) {
        // Expects the archive at <fileDirPath>/logozip.zip and extracts it into the same
        // directory; the archive is deleted only while the box is enabled. Any exception in the
        // try, including one from onSuccess, leads to onFailure.
        Logger.log("巴士车盒子 = ", "upZip 解压 path = " + fileDirPath);
        try {
            ZipUtil.unzip(fileDirPath + "/logozip.zip", fileDirPath);
            if (App.isBoxEnabled) {
                StoragePaths.deleteFile(fileDirPath + "/logozip.zip");
            }
            callback.onSuccess();
            Logger.log("zip 删除");
        } catch (Exception e) {
            callback.onFailure();
            e.printStackTrace();
        }
    }


    /**
     * Counts the cache as present only when the directory holds at least 100 entries; otherwise it
     * deletes the directory. For example, 99 files means the directory is removed and false is
     * returned.
     */
    private boolean hasIconCache() {
        boolean iconExist = false;
        if (StoragePaths.exists(AppConfig.iconDir)) {
            File dir = new File(AppConfig.iconDir);
            File[] files = dir.listFiles();
            if (files != null && files.length >= 100) {
                iconExist = true;
            } else {
                StoragePaths.deleteDir(AppConfig.iconDir);
            }
        }
        return iconExist;
    }

    /**
     * The box's own packages from BoxPackageList are never recorded; any other app is written as
     * the first record or moved to the front of the existing one.
     */
    private void recordRunApp() {
        for (String packageName : BoxPackageList.PACKAGE_NAMES) {
            if (App.get().getPackageName().equals(packageName)) {
                return;
            }
        }
        String json = readEnjoyRecord();
        if (TextUtils.isEmpty(json)) {
            saveFirstRun();
        } else {
            updateEnjoyList(json);
        }
    }

    private String readEnjoyRecord() {
        return AppListCache.getInstance().getEListValue("RUN_APP_ENJOY");
    }

    /**
     * 启动多个App情况下，更新列表信息
     */
    private void updateEnjoyList(String json) {
        // Entries for the current package are removed, then a fresh entry is put at index 0 with
        // the current time, so the current app heads the record exactly once. If the list size
        // then equals ENJOY_LIST_SIZE, the element at index 21 is dropped.
        LinkedList<AppBean> appBeen = new Gson().fromJson(json, new AppBeanLinkedListType(this).getType());
        Iterator<AppBean> iterator = appBeen.iterator();
        //移除集合中已存在的App信息
        while (iterator.hasNext()) {
            AppBean appBean = iterator.next();

            if (!TextUtils.isEmpty(appBean.getAppKey()) && appBean.getAppKey().equals(App.get().getPackageName())) {
                iterator.remove();
            }
        }
        appBeen.addFirst(createCurrentAppBean());
        if (appBeen.size() == PluginJalnorenBox.ENJOY_LIST_SIZE) {
            appBeen.remove(21);
        }
        saveEnjoyList(appBeen);
    }

    /**
     * 保存首次启动盒子的记录
     */
    private void saveFirstRun() {
        // On the first run the record is a JSON array holding only the current package, with the
        // time in milliseconds stored as text.
        long time = System.currentTimeMillis();
        AppBean appBean = new AppBean();
        appBean.setAppKey(App.get().getPackageName());
        appBean.setTime("" + time);
        List<AppBean> arrayList = new ArrayList<AppBean>();
        arrayList.add(appBean);
        String appKeys = new Gson().toJson(arrayList);
        AppListCache.getInstance().putEList("RUN_APP_ENJOY", appKeys);
    }

    /**
     * 生成当前App的实体
     *
     * @return 实体的对象
     */
    private AppBean createCurrentAppBean() {
        AppBean appBean = new AppBean();
        appBean.setTime("" + System.currentTimeMillis());
        appBean.setAppKey(App.get().getPackageName());
        return appBean;
    }

    /**
     * 保存迭代过的App List
     *
     * @param appBeen App List
     */
    private void saveEnjoyList(LinkedList<AppBean> appBeen) {
        String appKeys = new Gson().toJson(appBeen);
        AppListCache.getInstance().putEList("RUN_APP_ENJOY", appKeys);
    }

    /**
     * Returns an empty string when the box is disabled or no APK qualifies; otherwise it returns
     * the JSON of a fresh scan, which also replaces localApks.
     */
    public String getLocalApkJson() {
        if (App.isBoxEnabled) {
            if (localApks != null)
                localApks.clear();
            localApks = scanLocalApks();
            if (localApks != null && localApks.size() > 0) {
                return new Gson().toJson(localApks);
            }
        }
        return "";
    }

    /**
     * Returns null when the APK directory is missing or empty, or, through sortApks, when no file
     * qualifies. An APK qualifies when AdConfigChecker.isListed is false for its base name and a
     * matching icon .png exists.
     */
    private List<LocalApkBean> scanLocalApks() {
        File file = new File(AppConfig.apkDir);
        File[] templist = file.listFiles();
        List<LocalApkBean> localApks = null;
        if (templist == null || templist.length <= 0) return null;

        localApks = new ArrayList<>();
        for (File f : templist) {
            if (f != null && AdConfigChecker.isApkFile(f.getPath())) {
                Logger.log("巴士车盒子 = ", "add = " + f.getPath());
                Logger.log("巴士车盒子 = ", "add = " + f.getName());
                String fileName = FileNameUtil.getBaseName(f.getPath());
                LocalApkBean localApk = new LocalApkBean();
                localApk.setAppKey(fileName);

                if (AdConfigChecker.isListed(localApk.getAppKey()) || !hasIcon(localApk.getAppKey())) {
                    continue;
                }

                // File.lastModified is in milliseconds, so dividing by 1000 stores whole seconds;
                // for example, 1500 ms becomes 1.
                localApk.setLastModified(f.lastModified() / 1000L);
                localApk.setIconPath(iconPath(localApk.getAppKey()));
                // The stored path is rebuilt from the app key as <apkDir>/<appKey>.apk rather than
                // taken from the scanned file.
                localApk.setLocalApkPath(apkPath(localApk.getAppKey()));
                localApks.add(localApk);

            }
        }
        return sortApks(localApks);
    }

    /**
     * Sorts in place with LastModifiedComparator and turns an empty list into null, so callers
     * only need to test for null.
     */
    private List<LocalApkBean> sortApks(List<LocalApkBean> localApks) {
        if (localApks != null && localApks.size() > 0) {
            Collections.sort(localApks, new LastModifiedComparator(this));
        } else {
            localApks = null;
        }
        return localApks;
    }


    private String apkPath(String fileName) {
        return AppConfig.apkDir + "/" + fileName + ".apk";
    }


    private boolean hasIcon(String appKey) {
        return StoragePaths.exists(iconPath(appKey));
    }


    private String iconPath(String fileName) {
        return AppConfig.iconDir + "/" + fileName + ".png";
    }

    /**
     * Case chosen by the last needShowBox call; it is 0 both for the fallback display and when
     * nothing is shown.
     */
    public int mode = 0;

    /**
     * Shows the box based on the counts of usable enjoy records and local APKs. With fewer than 2
     * in total, it shows mode 0 only off Wi-Fi when a welcome recommendation exists. Two or more
     * enjoy records and no APKs gives 1, no enjoy records and two or more APKs gives 2, and at
     * least one of each gives 3. Every total of 2 or more matches one of these cases; for example,
     * 1 enjoy record and 1 APK gives mode 3.
     */
    public boolean needShowBox() {
        int enjoyCount = loadEnjoyCount();
        Logger.log("巴士车盒子 = ", "mEnjoyListSize = " + enjoyCount);

        int uninstalledCount = countUninstalled();
        Logger.log("巴士车盒子 = ", "mUnInstallListSize = " + uninstalledCount);

        boolean hasRecommend = RecommendManager.getInstance().hasWelcomeRecommend();
        if (enjoyCount + uninstalledCount < 2) {
            if (!NetworkUtil.isWifi() && hasRecommend) {
                mode = 0;
                return true;
            }
        } else if (enjoyCount >= 2 && uninstalledCount == 0) {
            mode = 1;
            return true;
        } else if (enjoyCount == 0 && uninstalledCount >= 2) {
            mode = 2;
            return true;
        } else if (enjoyCount >= 1 && uninstalledCount >= 1) {
            mode = 3;
            return true;
        }
        mode = 0;
        return false;
    }

    /**
     * Rebuilds enjoyApps from the stored record, keeping entries that AdConfigChecker.isListed
     * accepts, that are not the current package and that have an icon. It returns the kept count,
     * or 0 for an empty record without touching enjoyApps.
     */
    private int loadEnjoyCount() {
        String json = getInstance().readEnjoyRecord();
        if (!TextUtils.isEmpty(json)) {
            if (enjoyApps != null)
                enjoyApps.clear();
            enjoyApps = new Gson().fromJson(json, new AppBeanListType(this).getType());
            if (enjoyApps != null && enjoyApps.size() > 0) {
                Iterator<AppBean> removeIterator = enjoyApps.iterator();
                while (removeIterator.hasNext()) {
                    AppBean appBean = removeIterator.next();
                    //去掉无图标的APP信息
                    if (AdConfigChecker.isListed(appBean.getAppKey()) && !appBean.getAppKey().equals(App.get().getPackageName()) && hasIcon(appBean.getAppKey())) {
                        continue;
                    }
                    removeIterator.remove();
                }
            }
            return enjoyApps != null && enjoyApps.size() > 0 ? enjoyApps.size() : 0;
        }
        return 0;
    }


    /**
     * Rescans the APK directory, replacing localApks, and returns its size, or 0 when the scan
     * gives null.
     */
    private int countUninstalled() {
        if (localApks != null)
            localApks.clear();
        localApks = scanLocalApks();
        return localApks != null && localApks.size() > 0 ? localApks.size() : 0;
    }
}
