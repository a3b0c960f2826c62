/*
 * Runnable that reports an event with an attribute map and a numeric value through
 * MobclickAgent.onEventValue. sendEventWithDuration fills the map with a single "value" entry and
 * passes its int argument as duration.
 */
package com.jalnoren.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 发送事件到友盟
 */
class SendEventValueTask implements Runnable {
    /**
     * Sent as the event's numeric value.
     */
    final int duration;
    final Map attributes;
    final String eventName;
    final Context context;
    final AnalyticsManager manager;

    SendEventValueTask(AnalyticsManager manager, Context context, String eventName, Map map, int duration) {
        this.manager = manager;
        this.context = context;
        this.eventName = eventName;
        this.attributes = map;
        this.duration = duration;
    }

    @Override
    public void run() {
        MobclickAgent.onEventValue(context, eventName, attributes, duration);
    }
}
