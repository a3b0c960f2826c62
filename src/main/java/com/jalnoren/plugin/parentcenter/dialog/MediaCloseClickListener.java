/*
 * Dismisses its MediaDialog; MediaDialog attaches it to the close button.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.view.View;

class MediaCloseClickListener implements View.OnClickListener {
    final MediaDialog dialog;

    MediaCloseClickListener(MediaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
