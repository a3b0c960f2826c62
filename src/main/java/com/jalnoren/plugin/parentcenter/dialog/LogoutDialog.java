/*
 * Logout confirmation that wraps a one-method listener in ConfirmDialog's listener.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;

/**
 * Asks before logging out.
 */
public class LogoutDialog extends ConfirmDialog {

    public interface ConfirmListener {
        void confirm();
    }

    public LogoutDialog(Context context, final ConfirmListener listener) {
        // Only confirm is passed on; cancel uses the default empty onCancel, so it just closes.
        super(context, "确定退出当前帐号吗？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void confirm() {
                listener.confirm();
            }
        });
    }
}
