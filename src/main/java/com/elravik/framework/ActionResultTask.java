/*
 * Runnable that passes one action result to native code. It builds a slash-separated name from the
 * listener's runtime class name with a "5" suffix, then sends that name with the stored code and
 * message.
 */
package com.elravik.framework;

import android.util.Log;

final class ActionResultTask implements Runnable {
    final UserListener target;
    final int resultCode;
    final String message;

    ActionResultTask(UserListener target, int resultCode, String message) {
        this.target = target;
        this.resultCode = resultCode;
        this.message = message;
    }

    public final void run() {
        Log.i("UserWrapper", "call back invoked on main thread");
        String listenerName = this.target.getClass().getName() + "5";
        UserWrapper.nativeOnActionResult(listenerName.replace('.', '/'), this.resultCode, this.message);
    }
}
