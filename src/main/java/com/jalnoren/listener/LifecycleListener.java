/*
 * Defines the four lifecycle callbacks start, resume, pause and destroy for implementers to
 * receive.
 */
package com.jalnoren.listener;

/**
 * 职责：生命周期监听器
 */
public interface LifecycleListener {

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();
}
