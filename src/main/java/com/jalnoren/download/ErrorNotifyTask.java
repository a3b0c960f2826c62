/*
 * Posted by a download task when its request throws; holding the manager's lock, it calls the
 * callback only while the status reads failed.
 */
package com.jalnoren.download;

/**
 * 下载状态改变-Task
 * 下载异常
 */
class ErrorNotifyTask implements Runnable {
    ErrorNotifyTask(DownloadManager.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (task.manager) {
            if (task.info.status == DownloadManager.STATUS_FAILED) {
                task.notifyCallback();
            }
        }
    }
    final DownloadManager.DownloadTask task;
}
