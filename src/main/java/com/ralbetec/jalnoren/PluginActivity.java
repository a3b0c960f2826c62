/*
 * Passes the activity lifecycle on to PluginRegistry and keeps an app-wide analytics session.
 * onStart and onStop adjust App.activityCount, starting a session when it goes from 0 to 1 and
 * ending it when it drops back to 0. The resumed flag records whether the activity is between
 * onResume and onPause, so the end of a call resumes plugins only while the activity itself is
 * resumed. Screen-off, user-present and ringing hooks also pause or resume plugins.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Bundle;
import android.annotation.TargetApi;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.ads.RecommendManager;
import com.jalnoren.ads.ShareKeyManager;
import com.jalnoren.ads.TokenManager;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.analytics.AnalyticsStarter;
import com.jalnoren.utils.AdConfigChecker;

public class PluginActivity extends FrameworkActivity {
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstances) {
        // super.onCreate has already registered receivers and possibly shown the root view before
        // analytics and plugins are set up.
        super.onCreate(savedInstances);
        // 初始化统计
        AnalyticsManager.getInstance().init();
        // 启动自动调用包中的onCreate方法
        PluginRegistry.getInstance().callOnCreate();
        initManagers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 启动Session统计
        if (App.getInstance().activityCount == 0) {
            AnalyticsStarter.startSession();
        }
        App.getInstance().activityCount++;
    }

    @Override
    protected void onResume() {
        // Plugins are told before super.onResume runs, just as onPause tells them before
        // super.onPause.
        dispatchExResume();
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        dispatchExPause();
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Decrements first, so the last stop sees 0 and ends the session.
        App.getInstance().activityCount--;
        // 退出关闭Session统计
        if (App.getInstance().activityCount == 0) {
            AnalyticsStarter.endSession();
        }
        dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 8402 is handled as the return from an uninstall request: UNINSTALL_OK is 0 if
            // pendingUninstallPackage is still installed and 1 if it is gone; nothing is posted
            // when no package is pending.
            if (requestCode == 8402) {
                if (!TextUtils.isEmpty(App.getInstance().pendingUninstallPackage)) {
                    if (AdConfigChecker.isAppInstalled(App.getInstance().pendingUninstallPackage)) {
                        CallNative.postNotificationWithKeyAndValue("UNINSTALL_CALLBACK", "UNINSTALL_OK", "0");
                    } else {
                        CallNative.postNotificationWithKeyAndValue("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
                    }
                }
            }
        } catch (Exception e) {
            //忽略所有异常
        }
    }

    @Override
    public void finish() {
        dispatchFinish();
        super.finish();
    }

    @Override
    protected void onScreenOff() {
        // Screen off and an incoming ring pause plugins. User present and, while the activity is
        // resumed, call idle resume them. Screen on and off-hook dispatch nothing.
        dispatchExPause();
        super.onScreenOff();
    }

    @Override
    protected void onScreenOn() {
        super.onScreenOn();
    }

    @Override
    protected void onUserPresent() {
        dispatchExResume();
        super.onUserPresent();
    }

    @Override
    protected void onCallIdle() {
        // Plugins resume only if the activity is resumed; a call that ends while it is paused
        // leaves them paused until onResume.
        if (resumed) {
            dispatchExResume();
        }
        super.onCallIdle();
    }

    @Override
    protected void onCallOffhook() {
        super.onCallOffhook();
    }

    @Override
    protected void onCallRinging() {
        dispatchExPause();
        super.onCallRinging();
    }

    private void initManagers() {
        TokenManager.getInstance().refreshToken();
        ShareKeyManager.getInstance().fetchKeys();
        RecommendManager.getInstance().loadJson();
    }

    private void dispatchExResume() {
        PluginRegistry.getInstance().callOnExResume();
    }

    private void dispatchExPause() {
        PluginRegistry.getInstance().callOnExPause();
    }

    private void dispatchStop() {
        PluginRegistry.getInstance().callOnStop();
    }

    private void dispatchDestroy() {
        PluginRegistry.getInstance().callOnDestroy();
    }

    private void dispatchFinish() {
        PluginRegistry.getInstance().callOnFinish();
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        PluginRegistry.getInstance().callOnActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Plugins get the result after the superclass has sent its storage-permission analytics.
        PluginRegistry.getInstance().callOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
