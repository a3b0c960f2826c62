/*
 * Payment outcome callback; cancel carries no data, and the other three each pass a string.
 */
package com.jalnoren.plugin.payview.listener;

public interface PayListener {
    void onSuccess(String s);

    void onCancel();

    void onFailure(String s);

    void onError(String s);
}
