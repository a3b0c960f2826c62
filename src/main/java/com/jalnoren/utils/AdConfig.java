package com.jalnoren.utils;

import com.jalnoren.analytics.AnalyticsManager;

/**
 * Ad statistics: events go to analytics with their label.
 */
public class AdConfig {

    public static void recordEvent(String eventId, String label) {
        AnalyticsManager.getInstance().sendEvent(eventId, label);
    }

    public static void sendEvent(String eventId, String label) {
        AnalyticsManager.getInstance().sendEvent(eventId, label);
    }
}
