package com.elravik.framework;

/**
 * Opens the rank view on the UI thread.
 */
class ShowRankTask
  implements Runnable
{
  final SocialManager wrapper;

  ShowRankTask(SocialManager socialManager)
  {
    wrapper = socialManager;
  }

  @Override
  public void run()
  {
    SocialManager.showView("plugin_rank", "plugin_rank");
  }
}
