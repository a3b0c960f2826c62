/*
 * Adds window, system-setting and broadcast handling on top of the engine activity. onCreate
 * records the activity in App and routes volume keys to the music stream. It either keeps the
 * screen on or, when the system timeout is in use, lets onResume save the user's timeout and raise
 * it while onPause restores it. It also schedules a delayed storage-permission request, shows the
 * root view unless a DRM check runs instead, and registers receivers that turn screen and
 * phone-call broadcasts into hook calls. Receivers are unregistered from both finish and
 * onDestroy, and nulling each field stops the second pass from unregistering it again.
 */
package com.ralbetec.jalnoren;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.annotation.TargetApi;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.jalnoren.app.App;
import com.jalnoren.dialog.HuaweiDrmHelper;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.AdConfigChecker;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.PermissionUtils;

public class FrameworkActivity extends EngineActivity {

    private final int reservedValue = 10;

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        // 记录当前Activity引用
        setCurrentActivity();
        App.getInstance().setFrameworkActivity(this);
        bindVolumeControl();
        // 屏幕常亮
        if (!AdConfigChecker.useSystemScreenTimeout()) {
            // Keep-screen-on and the timeout changes in onResume and onPause never both apply: the
            // flag is set only when the system timeout is not in use.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // 检查是否需要权限弹框
        if (!App.getInstance().permissionCheckDisabled) {
            // Runs the storage permission check in permissionHandler about 2000 ms after creation;
            // the empty Message carries no data.
            permissionHandler.sendMessageDelayed(new Message(), 2000);
        }

        // 判断是否需要显示华为验证
        if (App.getInstance().preferences.getBoolean("IS_HUAWEI_DRM", false)) {
            // With the preference flag set, the helper's check runs and setRootView is not called
            // on this path.
            HuaweiDrmHelper.check();
        } else {
            setRootView();
        }

        // Registered last; unregisterReceivers undoes this from finish and onDestroy.
        registerReceivers();
    }

    @Override
    public void init() {
        super.init();
        applyImmersiveMode();
    }

    /**
     * 记录当前Activity引用
     */
    private void setCurrentActivity() {
        App.getInstance().currentActivity = FrameworkActivity.this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Reapplied whenever the window regains focus; losing focus changes nothing.
            applyImmersiveMode();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, so App.currentActivity points back at this activity even
        // after onDestroy of another EngineActivity has cleared it.
        App.getInstance().currentActivity = this;
        applyImmersiveMode();
        // Android M 以上需要可写系统设置时才能修改熄屏时间
        if (AdConfigChecker.useSystemScreenTimeout()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android M and later both steps need write-settings permission; without it
                    // the timeout is neither saved nor changed, and onPause makes the same check
                    // before restoring.
                    if (Settings.System.canWrite(this)) {
                        // 储存原先的熄屏时间
                        CacheUtil.putInt("USER_TIMEOUT", Settings.System.getInt(getContentResolver(), Settings.System
                                .SCREEN_OFF_TIMEOUT));
                        // 调整熄屏时间为五分钟
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
                    }
                } else {
                    // 储存原先的熄屏时间
                    CacheUtil.putInt("USER_TIMEOUT", Settings.System.getInt(getContentResolver(), Settings.System
                            .SCREEN_OFF_TIMEOUT));
                    // 调整熄屏时间为五分钟
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
                }
            } catch (Settings.SettingNotFoundException e) {
                // getInt throws before putInt runs, so on a missing setting nothing is stored or
                // changed.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // 退出时恢复原先的熄屏时间
        if (AdConfigChecker.useSystemScreenTimeout()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    // Falls back to 1000*60*5 = 300000 ms, the same value onResume sets, when no
                    // timeout was stored.
                    int time = CacheUtil.getInt("USER_TIMEOUT", 1000 * 60 * 5);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
                }
            } else {
                int time = CacheUtil.getInt("USER_TIMEOUT", 1000 * 60 * 5);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Also called from finish; the null checks make the later of the two calls do nothing.
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Receivers are released here, before onDestroy runs.
        unregisterReceivers();
        super.finish();
    }

    /**
     * 全屏
     */
    private void applyImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the status and navigation bars in sticky immersive mode, so a swipe shows them
            // only briefly; below KitKat nothing changes.
            final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 强制方向
     */
    private void applyScreenOrientation() {
        // Portrait is checked first; with neither flag set the requested orientation stays
        // unchanged.
        if (App.getInstance().isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (App.getInstance().isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 处理音量键
     */
    private void bindVolumeControl() {
        // Volume keys then adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 检查动态权限
     */
    private Handler permissionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Requests only when not yet granted; request code 8453 is matched in
            // sendPermissionResult.
            if (!PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 8453);
            }
        }
    };


    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as for an interrupted request, reports nothing. Only the first
        // permission is examined.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendPermissionResult(requestCode, "是");
            } else {
                sendPermissionResult(requestCode, "否");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A false value after a denial means the system will not show a rationale, for
                    // example after "don't ask again"; this case is only logged.
                    boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                    if (showRequestPermission == false) {
                        Logger.log("Permission", permissions[0] + "权限被禁止");
                    }
                }

            }
        }
    }

    /**
     * 发送权限请求结果
     */
    private void sendPermissionResult(int requestCode, String result) {
        // Only request code 8453, the storage request, is reported as an analytics event with the
        // yes or no string; other codes are ignored.
        switch (requestCode) {
            case 8453:
                AnalyticsManager.getInstance().sendEvent("b90b858468b548539acc0079a9f7f269", result);
                break;
        }
    }

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // User present is sent on only while this window has focus, so an unlock while
                // another screen is in front calls no hook.
                if (hasWindowFocus()) {
                    onUserPresent();
                }
            }
        }
    };

    private void registerScreenReceiver() {
        //广播接受者,接收的事件
        IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // One receiver is registered under three filters; a single unregisterReceiver call removes
        // all three registrations.
        screenOnFilter.setPriority(65520);
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenOffFilter.setPriority(65521);
        IntentFilter userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        userPresentFilter.setPriority(65522);
        registerReceiver(screenReceiver, screenOnFilter);
        registerReceiver(screenReceiver, screenOffFilter);
        registerReceiver(screenReceiver, userPresentFilter);
    }

    private void unregisterScreenReceiver() {
        // The field is nulled after unregistering, so a second call from finish or onDestroy does
        // nothing.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            doReceivePhone(context, intent);
        }

        public void doReceivePhone(Context context, Intent intent) {
            // Reads the call state when the broadcast arrives; each of the three states calls its
            // own hook, and any other value is ignored.
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context
                        .TELEPHONY_SERVICE);
                int callState = telephonyManager.getCallState();
                switch (callState) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // 来电
                        onCallRinging();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // 接通
                        onCallOffhook();
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // 挂断
                        onCallIdle();
                        break;
                }
            }
        }
    };

    private void registerPhoneReceiver() {
        // A null receiver means it was already unregistered, so nothing is registered again.
        if (phoneStateReceiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(phoneStateReceiver, filter);
    }

    private void unregisterPhoneReceiver() {
        if (phoneStateReceiver == null) {
            return;
        }
        unregisterReceiver(phoneStateReceiver);
        phoneStateReceiver = null;
    }

    private void registerReceivers() {
        registerScreenReceiver();
        registerPhoneReceiver();
    }

    private void unregisterReceivers() {
        unregisterScreenReceiver();
        unregisterPhoneReceiver();
    }
}
