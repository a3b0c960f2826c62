/*
 * Lazily creates one WelfareService whose Retrofit proxy posts to a URL chosen by the caller and
 * parses the reply into WelfareAdBean.
 */
package com.jalnoren.plugin.babybusad.api;

import com.jalnoren.download.RetrofitFactory;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 福利活动接口
 */
public class WelfareService {

    private static WelfareService instance;

    /**
     * The proxy is built once, when the singleton is first constructed, not on every getWelfare
     * call.
     */
    private final Api api = RetrofitFactory.getMainRetrofit().create(Api.class);

    interface Api {
        @POST
        Call<WelfareAdBean> getWelfare(@Url String url);
    }

    public static synchronized WelfareService getInstance() {
        if (instance == null) {
            instance = new WelfareService();
        }
        return instance;
    }

    /**
     * Returns an unexecuted Call; the caller decides whether to execute or enqueue it and owns
     * cancelling it.
     */
    public Call<WelfareAdBean> getWelfare(String url) {
        return api.getWelfare(url);
    }
}
