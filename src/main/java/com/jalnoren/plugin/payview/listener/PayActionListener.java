/*
 * Callback interface for payment view events; three carry no data, four carry a string.
 */
package com.jalnoren.plugin.payview.listener;

public interface PayActionListener {
    void onClose();

    void onShow(String s);

    void onMessage(String s);

    void onReset();

    void onNotify(String s);

    void onDismiss();

    void onFinish(String s);
}
