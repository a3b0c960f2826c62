/*
 * Lazily builds two Retrofit instances with the same settings, each created once under the class
 * lock; each reads UrlHelper's API host at the moment it is first built.
 */
package com.jalnoren.download;

import android.os.Handler;
import android.os.Looper;
import com.jalnoren.utils.UrlHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 职责：Retrofit 实例。接口都用 @Url 传完整地址，基础地址取 UrlHelper 的同一个设置。
 * 字符串返回走 scalars，其余走 Gson。
 */
public class RetrofitFactory {

    private static Retrofit mainRetrofit;

    private static Retrofit backupRetrofit;

    public static synchronized Retrofit getMainRetrofit() {
        if (mainRetrofit == null) {
            mainRetrofit = create();
        }
        return mainRetrofit;
    }

    public static synchronized Retrofit getBackupRetrofit() {
        if (backupRetrofit == null) {
            backupRetrofit = create();
        }
        return backupRetrofit;
    }

    private static Retrofit create() {
        // Callbacks run on the main thread through a main-looper Handler, and scalars is
        // registered before Gson so that String responses are not passed to Gson.
        return new Retrofit.Builder()
                .baseUrl(UrlHelper.getApiHost())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
