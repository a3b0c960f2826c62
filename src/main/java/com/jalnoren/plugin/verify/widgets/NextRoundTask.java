/*
 * Runnable that re-enables clicks on every answer view of the activity; it does nothing once
 * answerViews is null.
 */
package com.jalnoren.plugin.verify.widgets;

/**
 * 新一轮题目出来一秒后，答案重新可点
 */
class NextRoundTask implements Runnable {

    final VerifyActivity activity;

    NextRoundTask(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 界面已关闭时答案已释放
        if (activity.answerViews == null) {
            return;
        }
        for (int i = 0; i < activity.answerViews.size(); i++) {
            activity.answerViews.get(i).setClickEnabled(true);
        }
    }
}
