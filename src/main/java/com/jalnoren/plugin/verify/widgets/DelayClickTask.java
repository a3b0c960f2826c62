/*
 * Runnable that ends a temporary input block: it sets the activity's inputEnabled flag and makes
 * the given view clickable again.
 */
package com.jalnoren.plugin.verify.widgets;

import android.view.View;

/**
 * 屏蔽一秒后恢复点击
 */
class DelayClickTask implements Runnable {

    final VerifyActivity activity;
    final View view;

    DelayClickTask(VerifyActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.inputEnabled = true;
        view.setClickable(true);
    }
}
