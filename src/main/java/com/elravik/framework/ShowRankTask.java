/*
 * Runnable that asks SocialManager.showView to display the plugin_rank view, passing that name as
 * both arguments.
 */
package com.elravik.framework;

class ShowRankTask
  implements Runnable
{
  final SocialManager manager;

  ShowRankTask(SocialManager socialManager)
  {
    manager = socialManager;
  }

  @Override
  public void run()
  {
    SocialManager.showView("plugin_rank", "plugin_rank");
  }
}
