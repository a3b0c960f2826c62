/*
 * Builds one Retrofit proxy for the promotion endpoint on first use and returns that same proxy
 * afterwards. requestAds posts data, entoken and aeskey as form fields to a URL given on each call
 * and returns the body as a String.
 */
package com.jalnoren.plugin.babybusad.api;

import com.jalnoren.download.RetrofitFactory;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 自推广广告接口：推广列表以加密字符串返回
 */
public class ApiClient {

    private static Service service;

    public interface Service {
        /**
         * 获取广告位的推广信息
         */
        @FormUrlEncoded
        @POST
        Call<String> requestAds(
                @Url String url,
                @Field("data") String data,
                @Field("entoken") String enToken,
                @Field("aeskey") String aesKey
        );
    }

    /**
     * synchronized so that two threads calling first at once cannot both create a proxy; service
     * is only written inside this lock.
     */
    public static synchronized Service getService() {
        if (service == null) {
            service = RetrofitFactory.getMainRetrofit().create(Service.class);
        }
        return service;
    }
}
