/*
 * Posted by startRunning for a task on its own thread. Holding the manager's lock, it calls the
 * callback only while the status is still pending, so nothing is sent once the download has moved
 * on.
 */
package com.jalnoren.download;

/**
 * 队列-回调Task任务
 * 准备下载
 */
class QueuedCallbackTask implements Runnable {
    QueuedCallbackTask(DownloadManager manager, DownloadInfo info,
                              DownloadManager.DownloadCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (manager) {
            if (info.status == DownloadManager.STATUS_PENDING) {
                callback.onDownloadEvent(info);
            }
        }
    }

    final DownloadManager manager;
    final DownloadInfo info;
    final DownloadManager.DownloadCallback callback;
}
