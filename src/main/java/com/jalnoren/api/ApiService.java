package com.jalnoren.api;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.bean.OpenTypeBean;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.RequestKeyBean;
import com.jalnoren.bean.ResourceUrlBean;
import com.jalnoren.bean.TokenBean;
import com.jalnoren.plugin.pay.bean.ApkDlUrlBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 职责：网络请求接口定义
 */
public interface ApiService {

    /**
     * 获取公钥
     */
    @POST
    Call<PubKeyBean> fetchPubKey(@Url String url);

    /**
     * 获取请求 Key
     */
    @FormUrlEncoded
    @POST
    Call<RequestKeyBean> fetchRequestKey(
            @Url String url,
            @Field("platform") String platform,
            @Field("app_key") String appKey
    );

    /**
     * 换取 Token
     */
    @FormUrlEncoded
    @POST
    Call<TokenBean> fetchToken(
            @Url String url,
            @Field("dsn") String dsn,
            @Field("aeskey") String aesKey,
            @Field("pubkey") String pubKey
    );

    /**
     * 获取自媒体开关（参数全部由调用方拼装后传入）
     */
    @FormUrlEncoded
    @POST
    Call<OpenTypeBean> fetchOpenType(
            @Url String url,
            @Field("platform") String platform,
            @Field("channel") String channel,
            @Field("app_key") String appKey,
            @Field("lang") String lang,
            @Field("manufacturer") String manufacturer
    );

    /**
     * 获取远程配置
     */
    @GET
    Call<String> fetchConfig(@Url String url);

    /**
     * 获取资源下载域名
     */
    @POST
    Call<ResourceUrlBean> fetchResourceUrl(@Url String url);

    /**
     * 请求完整地址（广告上报）
     */
    @GET
    Call<String> requestUrl(@Url String url);

    /**
     * 获取推荐应用列表
     */
    @FormUrlEncoded
    @POST
    Call<BaseNetBean<AppInfoBean>> fetchRecommendApps(@Url String url, @Field("app_key") String appKey);

    /**
     * 获取应用安装包下载地址
     */
    @FormUrlEncoded
    @POST
    Call<BaseNetBean<ApkDlUrlBean>> fetchApkUrl(@Url String url, @Field("app_key") String appKey);
}
