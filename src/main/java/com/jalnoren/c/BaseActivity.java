/*
 * Activity base that builds the Cocos2d-x GL view in onCreate through the overridable
 * onCreateView, passes resume and pause on to that view, and queues work onto its render thread;
 * the screen and call hooks are empty for subclasses to fill.
 */
package com.jalnoren.c;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 引擎 Activity 基类：创建 Cocos2d-x GL 视图，并提供屏幕、来电状态的回调钩子。
 */
public class BaseActivity extends Activity {
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 创建引擎视图，子类负责把它加入布局
     */
    public void init() {
        mGLSurfaceView = onCreateView();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        // Works only after init has run; before that mGLSurfaceView is null.
        mGLSurfaceView.queueEvent(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGLSurfaceView != null) {
            mGLSurfaceView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The GL view pauses before the Activity does, mirroring onResume, where it resumes after
        // the Activity.
        if (mGLSurfaceView != null) {
            mGLSurfaceView.onPause();
        }
        super.onPause();
    }

    protected static boolean isAndroidEmulator() {
        String product = Build.PRODUCT;
        // Emulator check: a fingerprint starting with generic, or a product name containing sdk or
        // emulator.
        return Build.FINGERPRINT.startsWith("generic") || (product != null
                && (product.contains("sdk") || product.contains("emulator")));
    }

    protected void onScreenOn() {
    }

    protected void onScreenOff() {
    }

    protected void onUserPresent() {
    }

    protected void onCallRinging() {
    }

    protected void onCallOffhook() {
    }

    protected void onCallIdle() {
    }
}
