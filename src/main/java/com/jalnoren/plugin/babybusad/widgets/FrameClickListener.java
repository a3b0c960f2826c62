/*
 * Frame tap listener: logs the tap and closes the ad through closeActivity, the same path as the
 * close button and the mask.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.view.View;

import com.jalnoren.utils.Logger;

//外框
class FrameClickListener  implements View.OnClickListener {
    final BBAdVideoActivity activity;

    FrameClickListener(BBAdVideoActivity bBAdVideoActivity) {
        activity = bBAdVideoActivity;

    }
    @Override
    public void onClick(View view) {

        Logger.log("BBAdVideoActivity","点击视频外框");
        activity.closeActivity();
    }
}
