/*
 * Reports an unzip's outcome through two methods with no arguments, so a failure carries no cause.
 */
package com.jalnoren.plugin.babybusbox.callback;

/**
 * 解压结果回调
 */
public interface UnzipCallback {
    void onSuccess();

    void onFailure();
}
