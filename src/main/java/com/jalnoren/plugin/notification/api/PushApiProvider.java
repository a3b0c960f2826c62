/*
 * Lazily builds one PushApi from the main Retrofit instance with double-checked locking; the
 * volatile field lets other threads see the finished instance.
 */
package com.jalnoren.plugin.notification.api;

import com.jalnoren.download.RetrofitFactory;

/**
 * 推送列表Api
 */

public class PushApiProvider {

    private static volatile PushApi service;

    public static PushApi getService() {
        if (service == null) {
            synchronized (PushApiProvider.class) {
                if (service == null) {
                    service = RetrofitFactory.getMainRetrofit().create(PushApi.class);
                }
            }
        }
        return service;
    }
}
