package com.jalnoren.download;

/**
 * 线程管理Helper类
 */
public class ThreadPoolHolder {

    private static volatile ThreadPoolWrapper apkPool;
    private static volatile ThreadPoolWrapper defaultPool;

    /**
     * Double-checked lazy creation, three threads. The field is volatile, so no thread sees a
     * wrapper before its sizes are set.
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
