/*
 * Receives progress events for one app's download and keeps that app's row current. When the
 * status becomes complete, it records the event, tells the activity the download finished and asks
 * to install the app. Every event, complete or not, then redraws the row from the event's info.
 */
package com.jalnoren.plugin.payview.activity;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

/**
 * @Description 下载状态监听器
 */
class DownloadStateListener implements DownloadManager.DownloadCallback {

    final RemoveSuccessActivity activity;

    final AppInfoBean bean;

    final RemoveSuccessActivity.AppViewHolder holder;

    DownloadStateListener(RemoveSuccessActivity activity, AppInfoBean bean, RemoveSuccessActivity.AppViewHolder holder) {
        this.activity= activity;
        this.bean= bean;
        this.holder= holder;
    }

    @Override
    public void onDownloadEvent(DownloadInfo info) {

        if (info.status == DownloadManager.STATUS_COMPLETE) {

            activity.recordEvent("下载完成", bean.getPackageName());
            activity.onDownloadComplete();
            activity.installApp(bean.getPackageName());
        }
        
        //更新下载进度状态
        activity.updateItemState(holder, bean, info);
    }
}
