/*
 * User-camp invitation dialog whose confirm button calls the given listener.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;

/**
 * Invites to the user camp; confirming opens it.
 */
public class RewardDialog extends ConfirmDialog {

    public interface ConfirmListener {
        void confirm();
    }

    public RewardDialog(Context context, final ConfirmListener listener) {
        // Only confirm is forwarded; cancel falls back to ConfirmDialog's empty default and only
        // closes the dialog.
        super(context, "加入用户大本营，参与活动赢取奖励吧！", new ConfirmDialog.ConfirmListener() {
            @Override
            public void confirm() {
                listener.confirm();
            }
        });
    }
}
