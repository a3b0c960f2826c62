package com.jalnoren.listener;

/**
 * 职责：启动监听器
 */
public interface Starter {

    /**
     * 广告关闭
     */
    void onAdClose();
}
