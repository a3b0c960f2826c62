/*
 * Posted after an unsuccessful reply or a size mismatch; holding the manager's lock, it calls the
 * callback only while the status reads failed.
 */
package com.jalnoren.download;

/**
 * 下载状态改变-Task
 * 下载失败
 */
class FailedNotifyTask implements Runnable {
    FailedNotifyTask(DownloadManager.DownloadTask task) {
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
