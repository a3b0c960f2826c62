/*
 * Touch feedback for the close button: ACTION_DOWN scales the view to 90%, and any other action
 * (move, up, cancel) restores 100%. Returning false leaves the event to the normal click handling.
 */
package com.jalnoren.plugin.verify.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * 关闭按钮按下时缩小，松开恢复；点击仍由 onClick 处理
 */
class CloseTouchListener implements View.OnTouchListener {

    final VerifyActivity activity;

    CloseTouchListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float scale = event.getAction() == MotionEvent.ACTION_DOWN ? 0.9f : 1f;
        v.setScaleX(scale);
        v.setScaleY(scale);
        return false;
    }
}
