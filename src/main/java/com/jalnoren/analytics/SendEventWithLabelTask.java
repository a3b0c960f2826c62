/*
 * Runnable that reports an event with one text label. AnalyticsManager uses it for event
 * descriptions, for the label of a multi-level event with no description, and for the age bucket.
 */
package com.jalnoren.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 发送事件到友盟
 */
class SendEventWithLabelTask implements Runnable {
    final String eventName;
    final Context context;
    final String label;
    final AnalyticsManager manager;

    SendEventWithLabelTask(AnalyticsManager manager, Context context, String eventName, String label) {
        this.manager = manager;
        this.context = context;
        this.eventName = eventName;
        this.label = label;
    }

    @Override
    public void run() {
        MobclickAgent.onEvent(context, eventName, label);
    }
}
