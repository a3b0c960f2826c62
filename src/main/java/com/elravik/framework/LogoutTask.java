package com.elravik.framework;

class LogoutTask
  implements Runnable
{
  final SocialManager wrapper;

  LogoutTask(SocialManager socialManager)
  {
    wrapper = socialManager;
  }

  /**
   * Logout is attempted only when logged in; otherwise reports code 6 and shows a notice.
   */
  @Override
  public void run()
  {
    if (!wrapper.isLoggedIn())
    {
      SocialWrapper.sendResult(SocialManager.callbackId, 6, "not need logout");
      
      SocialManager.showMessage("User not logined!");
    }
    else
    {
      wrapper.performLogout();
    }
  }
}
