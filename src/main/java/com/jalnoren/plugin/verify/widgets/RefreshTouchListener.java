/*
 * Touch handler for the refresh button. It scales the view like the close button, and on ACTION_UP
 * while inputEnabled is set it blocks input for a while, plays the refresh sound and starts a new
 * round.
 */
package com.jalnoren.plugin.verify.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * 刷新按钮：按下时缩小，松开时（可点时）换一题，并屏蔽一秒
 */
class RefreshTouchListener implements View.OnTouchListener {

    final VerifyActivity activity;

    RefreshTouchListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float scale = event.getAction() == MotionEvent.ACTION_DOWN ? 0.9f : 1f;
        v.setScaleX(scale);
        v.setScaleY(scale);
        if (event.getAction() == MotionEvent.ACTION_UP && activity.inputEnabled) {
            activity.disableClickTemporarily(v);
            activity.playRefreshSound();
            activity.resetRound();
        }
        return false;
    }
}
