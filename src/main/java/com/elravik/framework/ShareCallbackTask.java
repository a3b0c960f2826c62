/*
 * Reports a share result to native code, keyed by the target's class name with 4 appended and dots
 * turned into slashes.
 */
package com.elravik.framework;

import android.util.Log;

final class ShareCallbackTask
  implements Runnable
{
  final int resultCode;
  final String resultMessage;
  final ShareTarget target;

  ShareCallbackTask(ShareTarget shareTarget, int code, String message)
  {
    target = shareTarget;
    resultCode = code;
    resultMessage = message;
  }

  @Override
  public final void run()
  {
    Log.i("ShareWrapper", "call back invoked on main thread");
    String className = target.getClass().getName();
    // The int 4 is appended as text: com.a.B becomes com.a.B4, then com/a/B4 after the replace
    // below.
    String key = className + 4;
    String path = key.replace('.', '/');
    ShareWrapper.nativeOnShareResult(path, resultCode, resultMessage);
  }
}
