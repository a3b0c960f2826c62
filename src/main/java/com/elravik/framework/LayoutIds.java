/*
 * Named ints in non-final public static fields; plugin_login here differs from
 * PluginIds.plugin_login.
 */
package com.elravik.framework;

public final class LayoutIds {
	public static int plugin_ads = 2130903040;
	public static int plugin_login = 2130903041;
}
