/*
 * Lazily builds one IconLibService from the main Retrofit instance, checking for null both outside
 * and inside a class lock, so the lock is only taken until the service exists.
 */
package com.jalnoren.plugin.babybusbox.api;

import com.jalnoren.download.RetrofitFactory;

public class IconLibApiHolder {

    private static IconLibService api;

    public static IconLibService getInstance() {
        if (api == null) {
            synchronized (IconLibApiHolder.class) {
                if (api == null) {
                    api = RetrofitFactory.getMainRetrofit().create(IconLibService.class);
                }
            }
        }
        return api;
    }
}
