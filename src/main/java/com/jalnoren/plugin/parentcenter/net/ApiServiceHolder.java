/*
 * Creates the ApiService proxy once, from RetrofitClient's shared Retrofit, on first request; the
 * second null check under the lock means concurrent first calls build only one.
 */
package com.jalnoren.plugin.parentcenter.net;

/**
 * 描述	业务接口
 */
public class ApiServiceHolder {
    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (apiService == null) {
                    apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                }
            }
        }
        return apiService;
    }
}
