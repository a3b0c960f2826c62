package com.jalnoren.listener;

/**
 * 职责：启动监听器
 */
public interface Starter {

    /**
     * 启动
     */
    void onStart2();
}
