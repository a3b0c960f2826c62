package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 生成 imageURL 下载任务
 */
class LocalPathDownloadTask implements Runnable {
    final ADDetailBean bean;
    final AdLoader loader;
    final AdLoader.DownloadCallback callback;
    final String fileName;

    LocalPathDownloadTask(AdLoader loader, ADDetailBean bean, String fileName, AdLoader.DownloadCallback callback) {
        this.loader = loader;
        this.bean = bean;
        this.fileName = fileName;
        this.callback = callback;
    }

    /**
     * Downloads from the loader's image URL for this bean into the bean's full local path.
     */
    @Override
    public void run() {
        String url = loader.getImagePath(bean);
        loader.downloadFile(bean, url, fileName, loader.getFullPath(bean), callback);
    }
}
