/*
 * Reports a social result to native code, keyed by the target's class name plus "6" with dots
 * turned into slashes.
 */
package com.elravik.framework;

import android.util.Log;

final class SocialCallbackTask
  implements Runnable
{
  final int resultCode;
  final String resultMessage;
  final SocialTarget target;

  SocialCallbackTask(SocialTarget socialTarget, int resultCode, String resultMessage)
  {
    target = socialTarget;
    this.resultCode = resultCode;
    this.resultMessage = resultMessage;
  }

  @Override
  public final void run()
  {
    Log.i("SocialWrapper", "call back invoked on main thread");
    
    String className = target.getClass().getName();
    // Example: com.a.B becomes com.a.B6, then com/a/B6 after the replace.
    String key = className + "6";
    className = key.replace('.', '/');
    
    SocialWrapper.nativeOnSocialResult(className, resultCode, resultMessage);
  }
}
