/*
 * Ignores every event; downloadSilently passes it so the task has a callback that does nothing.
 */
package com.jalnoren.download;

/**
 * 无响应-下载状态监听回调
 */
class EmptyDownloadCallback implements DownloadManager.DownloadCallback {
    EmptyDownloadCallback(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadEvent(DownloadInfo info) {

    }

    final DownloadManager manager;
}
