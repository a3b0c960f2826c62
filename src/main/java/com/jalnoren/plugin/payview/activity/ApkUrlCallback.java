/*
 * Handles the reply to a request for one app's download address on the removal success screen.
 * When the reply's status is "1", the first entry's open URL is stored on the task and the
 * activity starts the download. Any other status, or a failed request, marks the task failed and
 * redraws the row. The task object comes from the activity, so its url and status are changed in
 * place and the activity sees the new values.
 */
package com.jalnoren.plugin.payview.activity;

import android.text.TextUtils;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.pay.bean.ApkDlUrlBean;
import com.jalnoren.download.BaseCallback;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description 获取下载地址
 */
class ApkUrlCallback extends BaseCallback<BaseNetBean<ApkDlUrlBean>> {

    final RemoveSuccessActivity activity;

    final DownloadInfo task;

    final RemoveSuccessActivity.AppViewHolder holder;

    final AppInfoBean bean;

    ApkUrlCallback(RemoveSuccessActivity activity, DownloadInfo info, RemoveSuccessActivity.AppViewHolder holder, AppInfoBean bean) {
        this.activity= activity;
        task= info;
        this.holder= holder;
        this.bean= bean;
    }

    @Override
    protected void onError(String error) {
        // The status is set before the redraw so the row is drawn in its failed state.
        task.status = DownloadManager.STATUS_FAILED;
        activity.updateItemState(holder, bean, task);
    }

    @Override
    protected void onSuccess(Call<BaseNetBean<ApkDlUrlBean>> call, Response<BaseNetBean<ApkDlUrlBean>> response) {
        //获取ApkUrl成功
        if (TextUtils.equals("1", response.body().getStatus())) {
            // Only the first item of the data list is used; its open URL becomes the address the
            // download then fetches.
            task.url = response.body().getData().get(0).getOpenUrl();
            //开始申请下载
            activity.startDownload(task, holder, bean);
        } else {
            //获取ApkUrl失败
            task.status = DownloadManager.STATUS_FAILED;
            activity.updateItemState(holder, bean, task);
        }
    }
}
