package com.jalnoren.download;

/**
 * 线程管理Helper类
 */
public class ThreadPoolHolder {

    private static ThreadPoolWrapper apkPool;
    private static ThreadPoolWrapper defaultPool;

    /**
     * Double-checked lazy creation, three threads. The field is not volatile, so safe publication
     * relies on the wrapper's own locking.
     */
    public static ThreadPoolWrapper getApkPool() {
        if (apkPool == null) {
            synchronized (ThreadPoolHolder.class) {
                if (apkPool == null) {
                    // core = max = 3 with a 3000 ms keep-alive; core threads are not timed out.
                    apkPool = new ThreadPoolWrapper(3, 3, 3000L);
                }
            }
        }
        return apkPool;
    }

    public static ThreadPoolWrapper getDefaultPool() {
        if (defaultPool == null) {
            synchronized (ThreadPoolHolder.class) {
                if (defaultPool == null) {
                    defaultPool = new ThreadPoolWrapper(3, 3, 3000L);
                }
            }
        }
        return defaultPool;
    }


}
