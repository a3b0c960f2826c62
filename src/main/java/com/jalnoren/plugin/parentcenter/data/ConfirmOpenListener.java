/*
 * Connects the confirm button of the not-installed dialog from UserManager.handleRecommendAppLogin
 * to UserManager.openDownloadLink.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.dialog.ConfirmDialog;

class ConfirmOpenListener implements ConfirmDialog.Listener {
    final UserManager owner;

    ConfirmOpenListener(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public void confirm() {
        owner.openDownloadLink();
    }
}
