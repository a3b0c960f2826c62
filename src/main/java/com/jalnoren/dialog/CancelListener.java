/*
 * Handles cancel of the message dialog by doing nothing; the owning task is stored but not read
 * here.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    CancelListener(final ShowMessageTask task) {
        this.owner = task;
    }

    final ShowMessageTask owner;

    @Override
    public void onCancel(final DialogInterface dialog) {
        // 取消时无需处理
    }
}
