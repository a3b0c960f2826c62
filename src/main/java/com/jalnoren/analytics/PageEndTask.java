/*
 * Runnable queued by onPageEnd that tells MobclickAgent a page view has ended; the manager
 * reference it stores is never read.
 */
package com.jalnoren.analytics;

import com.umeng.analytics.MobclickAgent;

/**
 * 结束跟踪page
 */
class PageEndTask implements Runnable {
    final String pageName;
    final AnalyticsManager manager;

    PageEndTask(AnalyticsManager manager, String pageName) {
        this.manager = manager;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        MobclickAgent.onPageEnd(pageName);
    }
}
