/*
 * Reports whether there is a connected active network by delegating to NetworkUtil.
 */
package com.jalnoren.utils;

/**
 * 网络是否可用
 */
public class NetUtil {

    public static boolean isNetActive() {
        return NetworkUtil.isNetworkAvailable();
    }
}
