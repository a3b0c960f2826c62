/*
 * Logs out through the manager when isLoggedIn is true; otherwise reports code 6 with "not need
 * logout" and shows a message instead.
 */
package com.elravik.framework;

class LogoutTask
  implements Runnable
{
  final SocialManager manager;

  LogoutTask(SocialManager socialManager)
  {
    manager = socialManager;
  }

  @Override
  public void run()
  {
    if (!manager.isLoggedIn())
    {
      SocialWrapper.sendResult(SocialManager.callbackId, 6, "not need logout");
      
      SocialManager.showMessage("User not logined!");
    }
    else
    {
      manager.performLogout();
    }
  }
}
