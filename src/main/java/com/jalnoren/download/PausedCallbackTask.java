/*
 * Posted by pauseTask when a callback is given. Holding the manager's lock, it calls that callback
 * only if the status is still paused when it runs, so a task already restarted is not reported as
 * paused.
 */
package com.jalnoren.download;

/**
 * 暂停-回调Task任务
 */
class PausedCallbackTask implements Runnable {
    PausedCallbackTask(DownloadManager manager, DownloadInfo info,
                              DownloadManager.DownloadCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (manager) {
            if (info.status == DownloadManager.STATUS_PAUSED) {
                callback.onDownloadEvent(info);
            }
        }
    }

    final DownloadManager manager;
    final DownloadInfo info;
    final DownloadManager.DownloadCallback callback;
}
