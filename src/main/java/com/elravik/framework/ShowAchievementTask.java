/*
 * Runnable that asks SocialManager.showView to display the plugin_achievement view, passing that
 * name for both arguments.
 */
package com.elravik.framework;

class ShowAchievementTask
  implements Runnable
{
  final SocialManager manager;

  ShowAchievementTask(SocialManager socialManager)
  {
    manager = socialManager;
  }

  @Override
  public void run()
  {
    SocialManager.showView("plugin_achievement", "plugin_achievement");
  }
}
