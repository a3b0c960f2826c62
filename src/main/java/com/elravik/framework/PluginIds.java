/*
 * Named ints for the plugin features, held in non-final public static fields that any code can
 * reassign.
 */
package com.elravik.framework;

public final class PluginIds
{
  /**
   * Field order is alphabetical, not by value: plugin_login_title holds the lowest value and
   * plugin_tips the highest.
   */
  public static int plugin_accountSwitch = 2130968593;
  public static int plugin_achievement = 2130968584;
  public static int plugin_antiAddictionQuery = 2130968589;
  public static int plugin_cancel = 2130968580;
  public static int plugin_center = 2130968585;
  public static int plugin_exit = 2130968590;
  public static int plugin_hideTool = 2130968587;
  /**
   * Same name as LayoutIds.plugin_login but a different value, so callers must qualify which class
   * they mean.
   */
  public static int plugin_login = 2130968579;
  public static int plugin_login_account = 2130968577;
  public static int plugin_login_password = 2130968578;
  public static int plugin_login_title = 2130968576;
  public static int plugin_logout = 2130968594;
  public static int plugin_pause = 2130968591;
  public static int plugin_pay = 2130968582;
  public static int plugin_pay_content = 2130968581;
  public static int plugin_rank = 2130968583;
  public static int plugin_realNameRegister = 2130968588;
  public static int plugin_showTool = 2130968586;
  public static int plugin_submitLoginGameRole = 2130968595;
  public static int plugin_sure = 2130968592;
  public static int plugin_tips = 2130968596;
}
