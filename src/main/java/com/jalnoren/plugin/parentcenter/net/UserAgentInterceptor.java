/*
 * Replaces the User-Agent header on every request with the package name, the app version name and
 * "AND", joined by underscores; for example, package p with version 2.1 sends "p_2.1_AND".
 */
package com.jalnoren.plugin.parentcenter.net;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.jalnoren.app.App;

import java.io.IOException;

/**
 * 描述	修改User-Agent
 */
final class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent",
                        App.get().getPackageName()
                                + "_" + App.get().versionName
                                + "_AND")
                .build());
    }
}
