/*
 * Posted when a task's read loop stops on a pause; holding the manager's lock, it calls the
 * callback only while the status still reads paused.
 */
package com.jalnoren.download;

/**
 * 下载状态改变-Task
 * 下载暂停
 */
class PausedNotifyTask implements Runnable {
    PausedNotifyTask(DownloadManager.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (task.manager) {
            if (task.info.status == DownloadManager.STATUS_PAUSED) {
                task.notifyCallback();
            }
        }
    }
    final DownloadManager.DownloadTask task;
}
