/*
 * Runnable that sets the activity's finishAllowed flag to true when it runs; nothing in this class
 * sets it back.
 */
package com.jalnoren.plugin.verify.widgets;

/**
 * 打开一秒后才允许关闭（返回、幕布、关闭按钮），以免误触
 */
class AllowFinishTask implements Runnable {

    final VerifyActivity activity;

    AllowFinishTask(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishAllowed = true;
    }
}
