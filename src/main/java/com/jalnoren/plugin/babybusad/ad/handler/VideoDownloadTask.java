/*
 * Runnable that downloads an ad's video from the activity URL plus the bean's video path. The file
 * is saved with the given name under the loader's full path for the bean, and the outcome goes to
 * the given callback.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.welfare.WelfareAdManager;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 视频下载任务
 */
class VideoDownloadTask implements Runnable {
    final AdLoader loader;
    final ADDetailBean bean;
    final String fileName;
    final AdLoader.DownloadCallback callback;

    VideoDownloadTask(AdLoader loader, ADDetailBean bean, String fileName, AdLoader.DownloadCallback callback) {
        this.loader = loader;
        this.bean = bean;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 拼接视频完整 URL
        String prefix = WelfareAdManager.getInstance().activityUrl;
        String relativePath = bean.getVideo();
        // The prefix and the relative path are joined as is: prefix P and "v/clip.mp4" give P +
        // "v/clip.mp4".
        String videoURL = prefix + relativePath;

        String dir = loader.getFullPath(bean);
        loader.downloadFile(bean, videoURL, fileName, dir, callback);
    }
}
