/*
 * Posted by CheckVcDialog.scheduleDismiss; when it runs, it dismisses that dialog.
 */
package com.jalnoren.plugin.parentcenter.dialog;

class DismissRunnable implements Runnable {
    final CheckVcDialog dialog;

    DismissRunnable(CheckVcDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
