/*
 * Abstract base for per-activity lifecycle handlers. It captures App's currentActivity when
 * constructed, declares the callbacks a subclass must implement, and provides no-op defaults for
 * the permission, screen, call-state and similar hooks. onExResume and onExPause wrap the abstract
 * onResume and onPause so each runs only when the state changes, which drops repeated resume or
 * pause calls. The static canDo throttle keeps its timestamp on App, so one window applies to all
 * instances.
 */
package com.jalnoren.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;

/**
 * Description : Activity生命周期重要方法抽象
 */
public abstract class ActivityLifecycle {
    public static final int STATUS_ON_RESUME = 1;
    public static final int STATUS_ON_PAUSE = 2;
    //Activity实例
    protected Activity activity;
    //用于判断触发的周期是否为同一周期
    private int onStatus;

    public ActivityLifecycle() {
        // The field is never reassigned here, so it stays the activity App held when this handler
        // was built.
        activity = App.get().currentActivity;
    }

    /**
     * activity onCreate
     */
    public abstract void onCreate();

    /**
     * activity onDestory
     */
    public abstract void onDestory();

    /**
     * activity onStop
     */
    public abstract void onStop();

    /**
     * super.onActivityResult
     */
    public abstract void onActivityResult(int requestcode, int resultCode, Intent data);

    /**
     * super.onFinish
     */
    public abstract void onFinish();

    /**
     * 该方法防止onresume 触发两次
     */
    public void onExResume() {
        // onStatus starts at 0, so the first resume always runs. A second resume with no pause in
        // between is skipped, and likewise for pauses.
        if (onStatus != STATUS_ON_RESUME) {
            onResume();
            onStatus = STATUS_ON_RESUME;
        }
    }

    /**
     * 该方法防止onpause 触发两次
     */
    public void onExPause() {
        if (onStatus != STATUS_ON_PAUSE) {
            onPause();
            onStatus = STATUS_ON_PAUSE;
        }
    }

    /**
     * Android 6.0运行时权限申请 回调返回
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 欢迎场景回调
     */
    public void onWelcomeScene() {
    }

    /**
     * 屏幕开启
     */
    public void onActionScreenOn() {
    }

    /**
     * 屏幕关闭
     */
    public void onActionScreenOff() {
    }

    /**
     * 屏幕解锁记录
     */
    public void onActionUserPresent() {
    }

    /**
     * 电话空闲记录
     */
    public void onCallStateIdle() {
    }

    /**
     * 电话接听记录
     */
    public void onCallStateOffHook() {
    }

    /**
     * 电话响铃记录
     */
    public void onCallStateRinging() {
    }

    /**
     * KeyChain初始化
     */
    public void onKeyChainInit() {
    }

    protected abstract void onResume();

    protected abstract void onPause();

    /**
     * 防止500毫秒内重复操作
     *
     * @return 是否可以进行该操作
     */
    public static boolean canDo() {
        // Example: last allowed action at 1000 ms. A call at 1300 returns false and keeps 1000; a
        // call at 1600 returns true and stores 1600. Only an allowed call moves the timestamp.
        long current = System.currentTimeMillis();
        if ((current - App.get().lastActionTime) < 500) {
            return false;
        } else {
            App.get().lastActionTime = current;
            return true;
        }
    }
}
