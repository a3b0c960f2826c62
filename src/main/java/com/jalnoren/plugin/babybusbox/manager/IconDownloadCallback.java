/*
 * Receives download events for one queued icon. Once that download completes or fails, it calls
 * IconSyncManager.onDownloadFinished, which removes the head of the queue and starts the next
 * icon. The held iconBean is used only to log its app key.
 */
package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.plugin.babybusbox.bean.IconBean;
import com.jalnoren.utils.Logger;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

/**
 * Description : 下载回调
 */

class IconDownloadCallback implements DownloadManager.DownloadCallback {

    final IconSyncManager manager;

    final IconBean iconBean;

    IconDownloadCallback(IconSyncManager manager, IconBean iconBean) {
        this.manager = manager;
        this.iconBean = iconBean;
    }

    @Override
    public void onDownloadEvent(DownloadInfo downloadInfo) {
        // Status 5 is success and 4 failure; either way the queue moves on. Other statuses are ignored.
        if (downloadInfo.status == DownloadManager.STATUS_COMPLETE) {
            Logger.log("巴士车盒子 = ", "下载成功 iconBean = " + iconBean.getAppKey());
            manager.onDownloadFinished();
        } else if (downloadInfo.status == DownloadManager.STATUS_FAILED) {
            Logger.log("巴士车盒子 = ", "下载失败 iconBean = " + iconBean.getAppKey());
            manager.onDownloadFinished();
        }
    }
}
