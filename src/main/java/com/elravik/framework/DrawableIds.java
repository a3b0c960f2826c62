/*
 * Named ints in non-final public static fields, reassignable at runtime.
 */
package com.elravik.framework;

public final class DrawableIds {
	public static int btn_close = 2130837504;
	public static int ui_ad = 2130837505;
}
