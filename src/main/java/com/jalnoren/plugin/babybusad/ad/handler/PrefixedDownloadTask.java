/*
 * Runnable that downloads an ad resource from the WelfareAdManager activity URL followed by a
 * relative path. The file is saved under the loader's full path for the bean with the given file
 * name, and the outcome goes to the given callback.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.welfare.WelfareAdManager;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 添加URL前缀的任务类型
 */
class PrefixedDownloadTask implements Runnable {
    final AdLoader.DownloadCallback callback;
    final String relativeUrl, fileName;
    final ADDetailBean bean;
    final AdLoader loader;

    PrefixedDownloadTask(AdLoader loader, String relativeUrl, ADDetailBean bean, String fileName, AdLoader.DownloadCallback callback) {
        this.loader = loader;
        this.relativeUrl = relativeUrl;
        this.bean = bean;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Plain concatenation: prefix P and relative path "img/a.png" give P + "img/a.png", and no
        // separator is inserted between them.
        String url = WelfareAdManager.getInstance().activityUrl + relativeUrl;
        loader.downloadFile(bean, url, fileName, loader.getFullPath(bean), callback);
    }
}
