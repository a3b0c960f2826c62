/*
 * Positive-button handler for LayoutDialogTask: each click posts DIALOG_CONFIRM_CBK through
 * CallNative unless App has nativeCallbackDisabled set; the dialog then closes by default either
 * way.
 */
package com.jalnoren.dialog;

import android.content.DialogInterface;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;

class LayoutDialogPositiveListener implements DialogInterface.OnClickListener {
    final LayoutDialogTask owner;

    LayoutDialogPositiveListener(LayoutDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App app = App.getInstance();
        if (!app.nativeCallbackDisabled)
            CallNative.postNotification("DIALOG_CONFIRM_CBK");
    }
}
