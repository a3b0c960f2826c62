/*
 * Mask tap listener: a tap on the dimmed background outside the other views logs and closes the ad
 * through closeActivity.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.view.View;

import com.jalnoren.utils.Logger;

//mask 层点击事件 关闭
class ScreenClickListener implements View.OnClickListener {
    final BBAdVideoActivity activity;

    ScreenClickListener(BBAdVideoActivity bBAdVideoActivity) {
        activity = bBAdVideoActivity;
    }
    @Override
    public void onClick(View view) {

        Logger.log("BBAdVideoActivity","点击幕布");
        activity.closeActivity();
    }
}
