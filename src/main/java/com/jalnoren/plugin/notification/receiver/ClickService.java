/*
 * Handles each notification tap on the IntentService worker thread. It reads appKey and type from
 * the Intent and either launches the installed app or passes appKey, url and appName to
 * ActionHandler.
 */
package com.jalnoren.plugin.notification.receiver;

import android.app.IntentService;
import android.content.Intent;

import com.jalnoren.dialog.ActionHandler;
import com.jalnoren.plugin.notification.push.NotificationHelper;
import com.jalnoren.utils.AdConfigChecker;

/**
 * 推送通知的点击：类型 "1" 打开已安装的应用，否则与类型 "2" 一样打开推送的链接
 */
public class ClickService extends IntentService {

    public ClickService() {
        super("ClickService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String appKey = intent.getStringExtra("appKey");
        // Calling equals on the constant keeps a missing type extra from throwing; when the app is
        // not installed, even a type "1" tap falls through to ActionHandler.
        if (NotificationHelper.NotificationType.TYPE_APP.equals(intent.getStringExtra("type"))
                && AdConfigChecker.isAppInstalled(appKey)) {
            AdConfigChecker.openApp(appKey, false);
        } else {
            ActionHandler.handleAction(appKey, intent.getStringExtra("url"), intent.getStringExtra("appName"));
        }
    }
}
