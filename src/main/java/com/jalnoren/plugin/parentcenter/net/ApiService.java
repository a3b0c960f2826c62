package com.jalnoren.plugin.parentcenter.net;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 描述	网络请求接口
 */
public interface ApiService {

    /**
     * 函 数 名: getAppsInfo
     * 功能描述: 获取app信息
     * 输入参数: app_key
     * 返 回 值: {@link AppInfoBean}
     */
    @FormUrlEncoded
    @POST("User/get_apps_info")
    Call<BaseRespBean<AppInfoBean>> getAppsInfo(@Field("app_key") String app_key);

    /**
     * 函 数 名: sendVerificationCode
     * 功能描述: 发送验证码
     * 输入参数: phone, type
     * 返 回 值: {@link BaseRespBean}
     */
    @FormUrlEncoded
    @POST("User/verification_code")
    Call<BaseRespBean> sendVerificationCode(@Field("phone") String phone, @Field("type") String type);

    /**
     * 函 数 名: existPhone
     * 功能描述: 检查手机号是否已存在
     * 输入参数: phone
     * 返 回 值: {@link BaseRespBean}
     */
    @FormUrlEncoded
    @POST("User/exist_phone")
    Call<BaseRespBean> existPhone(@Field("phone") String phone);

    /**
     * 函 数 名: register
     * 功能描述: 注册
     * 输入参数: appid 应用id；app_key 所属游戏appkey；phone 手机号；password 密码；code 验证码；dsn 设备号
     * 返 回 值: {@link TokenKey}
     */
    @FormUrlEncoded
    @POST("User/register")
    Call<BaseRespBean<TokenKey>> register(@Field("appid") String appid, @Field("app_key") String app_key, @Field("phone") String phone, @Field("password") String password, @Field("code") String code, @Field("dsn") String dsn);

    /**
     * 函 数 名: login
     * 功能描述: 登录
     * 输入参数: appid 应用id；app_key 所属游戏appkey；phone 手机号；password 密码；dsn 设备号
     * 返 回 值: {@link TokenKey}
     */
    @FormUrlEncoded
    @POST("User/login")
    Call<BaseRespBean<TokenKey>> login(@Field("appid") String appid, @Field("app_key") String app_key, @Field("phone") String phone, @Field("password") String password, @Field("dsn") String dsn);

    /**
     * 函 数 名: loginAuth
     * 功能描述: 获取用户的的token关键字
     * 输入参数: data，用户信息，dsn
     * 返 回 值: {@link TokenKey}
     */
    @FormUrlEncoded
    @POST("User/login_auth")
    Call<BaseRespBean<TokenKey>> loginAuth(@Field("data") String data, @Field("dsn") String dsn);

    /**
     * 函 数 名: getUserInfo
     * 功能描述: 获取用户信息
     * 输入参数: data （用户关键字）
     * 返 回 值: {@link UserInfoBean}
     */
    @FormUrlEncoded
    @POST("User/userinfo")
    Call<BaseRespBean<UserInfoBean>> getUserInfo(@Field("data") String data);

    /**
     * 函 数 名: getActivityList
     * 功能描述: 获取活动列表
     * 输入参数: ost
     * 返 回 值: {@link List <  ActivityBoonBean > }
     */
    @FormUrlEncoded
    @POST("Activity/get_list")
    Call<BaseRespBean<List<ActivityBoonBean>>> getActivityList(@Field("ost") String ost);

    /**
     * 函 数 名: getPostReplyList
     * 功能描述: 获取动态评论列表
     * 输入参数: postid 动态id,pno 页码
     * 返 回 值: {@link List <  ReplyBean > }
     */
    @FormUrlEncoded
    @POST("User/post_detail_replylist")
    Call<PostRespBean<List<ReplyBean>>> getPostReplyList(@Field("postid") String postId, @Field("pno") String pno, @FieldMap Map<String, String> params);

    /**
     * 函 数 名: getPostDetail
     * 功能描述: 获取动态内容
     * 输入参数: postid 动态id
     * 返 回 值: {@link PostContentBean}
     */
    @FormUrlEncoded
    @POST("User/post_detail")
    Call<BaseRespBean<PostContentBean>> getPostDetail(@Field("postid") String postId, @FieldMap Map<String, String> params);


    /**
     * 函 数 名: logout
     * 功能描述: 用户登出
     * 输入参数: data 用户信息（token key）
     * 返 回 值: {@link BaseRespBean}
     */
    @FormUrlEncoded
    @POST("User/logout")
    Call<BaseRespBean> logout(@Field("data") String data);

    /**
     * 函 数 名: getAds
     * 功能描述: 获取广告信息
     * 输入参数: pos_name 广告位流 ，app_key
     * 返 回 值: {@link AdBean}
     */
    @FormUrlEncoded
    @POST("Activity/get_ad")
    Call<BaseRespBean<List<AdBean>>> getAds(@Field("pos_name") String pos_name, @Field("app_key") String app_key);

    /**
     * 函 数 名: getSign
     * 功能描述: 获取签名
     * 输入参数: url
     * 返 回 值: {@link SignBean}
     */
    @POST
    Call<BaseRespBean<SignBean>> getSign(@Url String url);

    /**
     * 函 数 名: addBabyInfo
     * 功能描述: 添加宝宝信息
     * 输入参数: data user key，info 宝宝信息
     * 返 回 值: {@link BabyInfoBean}
     */
    @FormUrlEncoded
    @POST("User/add_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> addBabyInfo(@Field("data") String data, @Field("info") String info);

    /**
     * 函 数 名: updateBabyInfo
     * 功能描述: 更新宝宝信息
     * 输入参数: data user key，info 宝宝信息
     * 返 回 值: {@link BabyInfoBean}
     */
    @FormUrlEncoded
    @POST("User/update_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> updateBabyInfo(@Field("data") String data, @Field("info") String info);

    /**
     * 函 数 名: forgetPassword
     * 功能描述: 忘记密码
     * 输入参数: phone 手机号 newpassword 新密码 code 验证码
     * 返 回 值: {@link BaseRespBean}
     */
    @FormUrlEncoded
    @POST("User/forget_password")
    Call<BaseRespBean> forgetPassword(@Field("phone") String phone, @Field("newpassword") String newpassword, @Field("code") String code);

    /**
     * 函 数 名: getAdCount
     * 功能描述: 点击广告計數
     * 输入参数: counts 广告计数(JSON)
     * 返 回 值: {@link BaseRespBean}
     */
    @FormUrlEncoded
    @POST("Activity/get_ad_count")
    Call<BaseRespBean> getAdCount(@Field("string") String counts);


    /**
     * 函 数 名: getRestInfo
     * 功能描述: 获取休息设置信息
     * 输入参数: data user key
     * 返 回 值: {@link RestBean}
     */
    @FormUrlEncoded
    @POST("Rest/get_info")
    Call<BaseRespBean<RestBean>> getRestInfo(@Field("data") String data);

    /**
     * 函 数 名: setRestInfo
     * 功能描述: 设置休息信息
     * 输入参数:
     *  data user key
     *  night_state
     *  day_time      白天时间设置
     *  night_time      晚上时间设置
     *  use_length      每次使用时间
     * 返 回 值: {@link RestBean}
     */
    @FormUrlEncoded
    @POST("Rest/set_info")
    Call<BaseRespBean<RestBean>> setRestInfo(@Field("data") String data, @Field("night_state") String night_state, @Field("day_time") String day_time, @Field("night_time") String night_time, @Field("use_length") String use_length);

    /**
     * 函 数 名: isLogin
     * 功能描述: 校验登录
     * 输入参数: data user key
     * 返 回 值: {@link BaseRespBean}
     */
    @FormUrlEncoded
    @POST("User/islogin")
    Call<BaseRespBean> isLogin(@Field("data") String data);

    /**
     * 函 数 名: myThumpup
     * 功能描述: 是否点過赞
     * 输入参数: data user key
     * 返 回 值: {@link BaseRespBean}
     */
    @FormUrlEncoded
    @POST("User/my_thumpup")
    Call<BaseRespBean> myThumpup(@Field("data") String data);

    /**
     * 函 数 名: thumpupGuest
     * 功能描述: 点赞
     * 输入参数: dsn 设备号，type，id
     * 返 回 值: {@link BaseRespBean}
     */
    @FormUrlEncoded
    @POST("User/thumpup_guest")
    Call<BaseRespBean> thumpupGuest(@Field("dsn") String dsn ,@Field("type") String type ,@Field("id") String id );



}
