/*
 * Reacts to a tap on an app row's download button on the removal success screen. Every tap is
 * recorded first. In store-download channels the app's store page opens if the network is up, and
 * a toast is shown if it is not. Otherwise the task's status chooses the action, and the row is
 * then redrawn so it shows any new status.
 */
package com.jalnoren.plugin.payview.activity;

import android.view.View;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.ChannelHelper;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

class DownloadButtonClickListener implements View.OnClickListener {

    final RemoveSuccessActivity.AppAdapter owner;
    final AppInfoBean bean;
    final DownloadInfo task;
    final RemoveSuccessActivity.AppViewHolder holder;

    DownloadButtonClickListener(RemoveSuccessActivity.AppAdapter owner, AppInfoBean bean, DownloadInfo task, RemoveSuccessActivity.AppViewHolder holder) {
        this.owner= owner;
        this.bean= bean;
        this.task= task;
        this.holder= holder;
    }

    @Override
    public void onClick(View v) {

        owner.activity.recordEvent("点击", bean.getPackageName());

        if (ChannelHelper.isStoreDownload()) {

            // The network check applies only to the store path; the direct download path below
            // does no check here.
            if (!NetworkUtil.isConnected()) {
                ToastUtil.show("网络异常");
            } else {
                ChannelHelper.openStore(bean.getPackageName());
            }

        } else {

            switch (task.status) {
                // Idle, paused and failed all fall through to the same new download request, so a
                // retry after failure works like a first start.
                case DownloadManager.STATUS_IDLE:
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_FAILED://下载失败重试
                    owner.activity.requestDownload(task, holder, bean);
                    break;
                case DownloadManager.STATUS_DOWNLOADING://正在下载
                    owner.activity.recordEvent("暂停下载", bean.getPackageName());
                    DownloadManager.getInstance().pauseInfo(task);
                    break;
                case DownloadManager.STATUS_COMPLETE://已下载
                    owner.activity.recordEvent("请求安装", bean.getPackageName());
                    owner.activity.installApp(bean.getPackageName());
                    break;
                // An APK already on disk is deleted and then downloaded again. If deleting fails,
                // no download starts and the app's stored APK state is set to false.
                case DownloadManager.APK_FILE_EXISTS_STATUS:
                    owner.activity.updateItemState(holder, bean, task);
                    if (owner.activity.deleteLocalApk(bean)) {
                        owner.activity.requestDownload(task, holder, bean);
                    } else {
                        AdConfigChecker.updateApkState(bean.getPackageName(), false);
                    }
                    break;
            }
            // This runs after every case, including a status that no case matches, so the row
            // always reflects the task after the tap.
            owner.activity.updateItemState(holder, bean, task);
        }
    }
}
