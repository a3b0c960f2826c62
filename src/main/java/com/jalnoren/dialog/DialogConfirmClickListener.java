/*
 * View click handler that posts the DIALOG_CONFIRM_CLICK notification through CallNative, unless
 * App has native callbacks disabled.
 */
package com.jalnoren.dialog;

import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;

final class DialogConfirmClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        App app = App.getInstance();
        if (!app.nativeCallbackDisabled)
            CallNative.postNotification("DIALOG_CONFIRM_CLICK");
    }
}
