/*
 * Static hooks for the analytics SDK: start tells the manager the SDK is ready, and the session
 * pair reports resume and pause.
 */
package com.jalnoren.analytics;

import com.jalnoren.app.App;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计启动与会话
 */
public class AnalyticsStarter {

    /**
     * 统计初始化完成
     */
    public static void start() {
        AnalyticsManager.getInstance().onSdkReady();
    }

    /**
     * 开始会话
     */
    public static void startSession() {
        // Passes the application, not an Activity, as the context.
        MobclickAgent.onResume(App.get());
    }

    /**
     * 结束会话
     */
    public static void endSession() {
        MobclickAgent.onPause(App.get());
    }
}
