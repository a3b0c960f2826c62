/*
 * Handles the message dialog's button click by doing nothing; it keeps the creating task, which
 * this class never reads.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

class ClickListener implements DialogInterface.OnClickListener {
    ClickListener(final ShowMessageTask task) {
        this.owner = task;
    }

    final ShowMessageTask owner;

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // 点击时无需处理
    }
}
