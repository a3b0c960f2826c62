package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 生成 imageURL 下载任务
 */
class LocalPathDownloadTask implements Runnable {
    final ADDetailBean bean;
    final AdLoader the;
    final AdLoader.DownloadCallback callback;
    final String extra;

    LocalPathDownloadTask(AdLoader that, ADDetailBean bean, String extra, AdLoader.DownloadCallback callback) {
        this.the = that;
        this.bean = bean;
        this.extra = extra;
        this.callback = callback;
    }

    /**
     * Downloads from the loader's image path for this bean (the URL, despite the variable name)
     * into the bean's full local path.
     */
    @Override
    public void run() {
        String fileName = the.getImagePath(bean);
        the.downloadFile(bean, fileName, extra, the.getFullPath(bean), callback);
    }
}
