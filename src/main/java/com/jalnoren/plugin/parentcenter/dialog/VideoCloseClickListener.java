/*
 * Dismisses its VideoDialog; VideoDialog attaches it to the close button.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {
    final VideoDialog dialog;

    VideoCloseClickListener(VideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
