/*
 * Stand-in for the Umeng share SDK's switches (com.umeng.socialize.Config): the debug flag.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
