/*
 * Runnable that reports an event with an attribute map. Only the map reference is stored, so any
 * change made to that map before run() executes is what the SDK call sees.
 */
package com.jalnoren.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 发送事件到友盟
 */
class SendEventWithMapTask implements Runnable {
    final Map attributes;
    final Context context;
    final String eventName;
    final AnalyticsManager manager;

    SendEventWithMapTask(AnalyticsManager manager, Context context, String eventName, Map map) {
        this.manager = manager;
        this.context = context;
        this.eventName = eventName;
        this.attributes = map;
    }

    @Override
    public void run() {
        MobclickAgent.onEvent(context, eventName, attributes);
    }
}
