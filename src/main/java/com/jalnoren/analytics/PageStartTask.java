/*
 * Runnable queued by onPageStart that tells MobclickAgent a page view has begun; the manager
 * reference it stores is never read.
 */
package com.jalnoren.analytics;

import com.umeng.analytics.MobclickAgent;

/**
 * 开始跟踪page
 */
class PageStartTask implements Runnable {
    final String pageName;
    final AnalyticsManager manager;

    PageStartTask(AnalyticsManager manager, String pageName) {
        this.manager = manager;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        MobclickAgent.onPageStart(pageName);
    }
}
