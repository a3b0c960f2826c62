/*
 * Retrofit interface for the logo library: a form-encoded POST whose full URL is given per call,
 * sending one lang field and parsing the reply into IconLibBean.
 */
package com.jalnoren.plugin.babybusbox.api;

import com.jalnoren.plugin.babybusbox.bean.IconLibBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Description : logo库服务对外api
 */

public interface IconLibService {

    @POST
    @FormUrlEncoded
    Call<IconLibBean> fetchIconLib(@Url String url, @Field("lang") String lang);

}
