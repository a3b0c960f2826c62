/*
 * Runs on the thread started by IconSyncManager.unzipLogoAsync. It joins the logo base URL with
 * the archive path and downloads into the icon directory without a file name, reporting to a
 * DownloadListener built from this task.
 */
package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.app.AppConfig;
import com.jalnoren.utils.UrlHelper;
import com.jalnoren.download.DownloadManager;

class IconDownloadTask implements Runnable {

    final IconSyncManager manager;

    final String zipPath;

    IconDownloadTask(IconSyncManager manager, String zipPath) {
        this.manager = manager;
        this.zipPath = zipPath;
    }

    @Override
    public void run() {
        String logozip = UrlHelper.getLogoUrl() + zipPath;
        String fileDirPath = AppConfig.iconDir;
        DownloadManager.getInstance().startRunning(DownloadManager.getInstance().buildInfoWithType(logozip, null, null, fileDirPath), new DownloadListener(this, fileDirPath));
    }
}
