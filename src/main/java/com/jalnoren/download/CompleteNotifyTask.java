/*
 * Posted through BackgroundExecutor once a download's file is complete; holding the manager's
 * lock, it calls the task's callback only if the status still reads complete.
 */
package com.jalnoren.download;

/**
 * 下载状态改变-Task
 * 下载成功
 */
class CompleteNotifyTask implements Runnable {
    CompleteNotifyTask(DownloadManager.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (task.manager) {
            if (task.info.status == DownloadManager.STATUS_COMPLETE) {
                task.notifyCallback();
            }
        }
    }
    final DownloadManager.DownloadTask task;
}
