/*
 * Posted after each read; holding the manager's lock, it calls the callback only while
 * downloading, so posts arriving after a pause or finish are dropped.
 */
package com.jalnoren.download;

/**
 * 下载状态改变-Task
 * 下载进度
 */
class ProgressNotifyTask implements Runnable {
    ProgressNotifyTask(DownloadManager.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (task.manager) {
            if (task.info.status == DownloadManager.STATUS_DOWNLOADING) {
                task.notifyCallback();
            }
        }
    }
    final DownloadManager.DownloadTask task;
}
