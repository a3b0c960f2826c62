/*
 * Sends the download manager's analytics events, all under one event category.
 */
package com.jalnoren.plugin.parentcenter.statistics;

import com.jalnoren.analytics.AnalyticsManager;

/**
 * The download manager's analytics events.
 */
public class ParentStatistics {
    private static final String EVENT = "下载管理";

    public static void recordPageShow() {
        AnalyticsManager.getInstance().sendEvent(EVENT, "页面展示");
    }

    public static void recordClick(String name) {
        // The action is the fixed prefix joined with the given name, so each name becomes its own
        // action.
        AnalyticsManager.getInstance().sendEvent(EVENT, "点击_" + name);
    }

    public static void recordDialogShown() {
        AnalyticsManager.getInstance().sendEvent(EVENT, "确认弹窗展示");
    }

    public static void recordConfirm(String name) {
        AnalyticsManager.getInstance().sendEvent(EVENT, "确认_" + name);
    }
}
