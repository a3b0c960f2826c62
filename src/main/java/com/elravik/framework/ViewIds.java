/*
 * Named ints in non-final public static fields; their values do not follow field order, e.g.
 * username is lower than password.
 */
package com.elravik.framework;

public final class ViewIds {
	public static int image_ad = 2131034112;
	public static int image_close = 2131034113;
	public static int password = 2131034116;
	public static int tips = 2131034118;
	public static int txt_password = 2131034117;
	public static int txt_username = 2131034115;
	public static int username = 2131034114;
}
