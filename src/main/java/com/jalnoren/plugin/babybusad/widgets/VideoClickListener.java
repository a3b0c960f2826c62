/*
 * Tap listener for the area over the video: it only logs, leaving playback running and the
 * activity open.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.view.View;

import com.jalnoren.utils.Logger;

//视频点击事件
class VideoClickListener implements View.OnClickListener {
    final BBAdVideoActivity activity;

    VideoClickListener(BBAdVideoActivity bBAdVideoActivity) {
        activity = bBAdVideoActivity;
    }
    @Override
    public void onClick(View view) {

        //点击没反应?

        Logger.log("BBAdVideoActivity","点击视频");
    }
}
