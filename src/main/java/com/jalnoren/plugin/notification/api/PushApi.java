package com.jalnoren.plugin.notification.api;

import com.jalnoren.plugin.notification.bean.NotifyBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 推送接口
 */
public interface PushApi {

    /**
     * 获取欢迎推送列表
     */
    @FormUrlEncoded
    @POST
    Call<NotifyBean> fetchPushWelcome(
            @Url String url,
            @Field("platform") String platform,
            @Field("channel") String channel,
            @Field("version_code") String versionCode,
            @Field("age") String ageRange
    );
}
