/*
 * Builds one shared Retrofit on first use, backed by a single OkHttp client with a disk cache, a
 * User-Agent interceptor, connection retries and a 5-second connect timeout. Callbacks are posted
 * to the main thread's Handler, so callback code may touch views.
 */
package com.jalnoren.plugin.parentcenter.net;

import android.os.Handler;
import android.os.Looper;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.util.ApiConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述	Retrofit客户端
 */

public class RetrofitClient {
    private static OkHttpClient httpClient;
    private static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static Retrofit getRetrofit() {
        // The base URL is read on every call but used only for the first build; later changes do
        // not reach the existing instance.
        String baseUrl = ApiConfig.getBaseUrl();
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    initHttpClient();
                    // Retrofit runs enqueued callbacks through this executor, so they arrive on
                    // the main thread.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(httpClient)
                            .build();
                }
            }
        }

        return retrofit;
    }

    private static void initHttpClient() {
        if (httpClient == null) {
            // The cache limit is 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB), kept in a
            // HttpCache folder under the app cache directory.
            Cache cache = new Cache(
                    new File(App.get().getCacheDir(), "HttpCache"),
                    1024 * 1024 * 100);
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new UserAgentInterceptor())
                    .cache(cache)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
        }
    }
}
