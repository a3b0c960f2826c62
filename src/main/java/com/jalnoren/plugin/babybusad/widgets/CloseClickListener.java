/*
 * Close-button listener: any tap calls the activity's closeActivity, which cancels its timer and
 * finishes it.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.view.View;

//关闭按钮
class CloseClickListener implements View.OnClickListener {
    final BBAdVideoActivity activity;

    CloseClickListener(BBAdVideoActivity bBAdVideoActivity) {
        activity = bBAdVideoActivity;
    }

    @Override
    public void onClick(View view) {

        activity.closeActivity();

    }
}
