/*
 * Dialog button handler tied to the confirm dialog task: each click posts DIALOG_CONFIRM_CBK
 * through CallNative, unless the App flag nativeCallbackDisabled is set, in which case the click
 * does nothing beyond the dialog's default close.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final ShowConfirmDialogTask owner;

    DialogConfirmListener(ShowConfirmDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App app = App.getInstance();
        if (!app.nativeCallbackDisabled)
            CallNative.postNotification("DIALOG_CONFIRM_CBK");
    }
}
