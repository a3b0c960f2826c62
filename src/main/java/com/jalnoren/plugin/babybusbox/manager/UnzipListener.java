package com.jalnoren.plugin.babybusbox.manager;

import com.jalnoren.plugin.babybusbox.callback.UnzipCallback;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.StoragePaths;

/**
 * Handles the unzip result for the folder held by the download listener that started it.
 */
class UnzipListener implements UnzipCallback {
    final DownloadListener downloadListener;

    UnzipListener(DownloadListener downloadListener) {this.downloadListener = downloadListener;}

    @Override
    public void onSuccess() {
        Logger.log("巴士车盒子 = ", "解压成功");
    }

    @Override
    public void onFailure() {
        Logger.log("巴士车盒子 = ", "解压失败");
        // The zip in the folder held by the listener is removed so a failed unzip leaves nothing behind.
        StoragePaths.deleteFile(downloadListener.fileDirPath + "/logozip.zip");
    }
}
