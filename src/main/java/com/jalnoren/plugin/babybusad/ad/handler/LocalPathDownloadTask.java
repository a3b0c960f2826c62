package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 生成 imageURL 下载任务
 */
class LocalPathDownloadTask implements Runnable {
    final ADDetailBean bean;
    final AdLoader loader;
    final AdLoader.DownloadCallback callback;
    final String extra;

    LocalPathDownloadTask(AdLoader loader, ADDetailBean bean, String extra, AdLoader.DownloadCallback callback) {
        this.loader = loader;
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
        String fileName = loader.getImagePath(bean);
        loader.downloadFile(bean, fileName, extra, loader.getFullPath(bean), callback);
    }
}
