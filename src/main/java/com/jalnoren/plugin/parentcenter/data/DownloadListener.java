/*
 * Connects the confirm action of the download dialog to UserManager.openDownloadLink.
 * UserManager.handleRecommendAppLogin shows that dialog when the installed package's version code
 * is below 348.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.dialog.DownloadDialog;

class DownloadListener implements DownloadDialog.Listener {
    final UserManager owner;

    DownloadListener(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadConfirm() {
        owner.openDownloadLink();
    }
}
