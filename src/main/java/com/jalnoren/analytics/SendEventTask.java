/*
 * Runnable that reports one event with no label or attributes to MobclickAgent. AnalyticsManager
 * builds it in sendEventAsync and gives it to BackgroundExecutor, so the SDK call happens whenever
 * the executor runs it.
 */
package com.jalnoren.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 发送事件到友盟
 */
class SendEventTask implements Runnable {
    final Context context;
    final String eventName;
    final AnalyticsManager manager;

    /**
     * manager is stored but run() never reads it.
     */
    SendEventTask(AnalyticsManager manager, Context context, String eventName) {
        this.manager = manager;
        this.context = context;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        MobclickAgent.onEvent(context, eventName);
    }
}
