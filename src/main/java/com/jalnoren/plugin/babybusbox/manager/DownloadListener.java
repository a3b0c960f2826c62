package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.utils.Logger;
import com.jalnoren.download.DownloadInfo;
import com.jalnoren.download.DownloadManager;

/**
 * Receives download progress for the icon archive and unzips it once the download
 * succeeds.
 */
class DownloadListener implements DownloadManager.DownloadCallback {
    final IconDownloadTask owner;
    final String fileDirPath;

    DownloadListener(IconDownloadTask owner, String fileDirPath) {
        this.owner = owner;
        this.fileDirPath = fileDirPath;
    }

    @Override
    public void onDownloadEvent(DownloadInfo downloadInfo) {
        // 5: 下载成功, 4: 下载失败
        if (downloadInfo.status == DownloadManager.STATUS_COMPLETE) {
            Logger.log("巴士车盒子 = ", "下载成功");
            // The folder goes to the unzip listener so a failed unzip can remove the archive
            // in it.
            owner.manager.unzipLogo(fileDirPath, new UnzipListener(this));
        } else if (downloadInfo.status == DownloadManager.STATUS_FAILED) {
            Logger.log("巴士车盒子 = ", "下载失败");
        }
    }
}
