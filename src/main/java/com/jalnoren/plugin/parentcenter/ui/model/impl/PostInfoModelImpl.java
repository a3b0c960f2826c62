/*
 * Loads a post's detail and its pages of replies, and sends likes on replies. For each request it
 * signs with the logged-in user's token and key, or falls back to the device id for a guest. Each
 * method reads UserManager.getUserInfo when called. With a user present, the token and appid "2"
 * (plus type and id for likes) are signed with the user's key; without one, App.dsn is sent
 * instead. Detail and reply results go to the Callback, while like failures are shown as toasts
 * and never reach it.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.app.App;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.ui.model.PostInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子数据获取
 */
public class PostInfoModelImpl implements PostInfoModel {

    /**
     * Set once by the constructor; detail, reply-list and like-success results arrive here.
     */
    Callback callback;


    public PostInfoModelImpl(Callback callback) {
        this.callback = callback;
    }

    //获取帖子详情
    @Override
    public void getPostDetail(String postId) {
        // The user is looked up per call, so a login that happens after this model is built is
        // used on the next request.
        UserInfoBean userInfo = UserManager.getUserInfo();
        Map<String, String> params = new HashMap<>();
        if (userInfo != null) {
            Map<String, String> tokenParams = new HashMap<>();
            tokenParams.put("token", userInfo.getToken());
            tokenParams.put("appid", "2");
            String sign = AdUtils.encryptParams(tokenParams, userInfo.getKey());
            // A logged-in request carries only the signed "data" field and a guest request only
            // "dsn", never both.
            params.put("data", sign);
        } else {
            params.put("dsn", App.dsn);
        }
        ApiServiceHolder.getApiService().getPostDetail(postId, params)
                .enqueue(new ResponseCallback<BaseRespBean<PostContentBean>>() {
                    @Override
                    protected void onSuccess(BaseRespBean<PostContentBean> response) {
                        // Unlike the reply list, success here also requires non-null data, so
                        // getPostDettailSuccess never receives null.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            callback.getPostDettailSuccess(response.getData());
                        } else {
                            if (response != null) {
                                callback.getPostDettailFail(response.getInfo());
                            } else {
                                callback.getPostDettailFail("");
                            }
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        callback.getPostDettailFail(errorMsg);
                    }
                });
    }


    @Override
    public void postReplylist(final String id, final int page) {
        UserInfoBean userInfo = UserManager.getUserInfo();
        Map<String, String> params = new HashMap<>();
        if (userInfo != null) {
            Map<String, String> tokenParams = new HashMap<>();
            tokenParams.put("token", userInfo.getToken());
            tokenParams.put("appid", "2");
            String sign = AdUtils.encryptParams(tokenParams, userInfo.getKey());
            params.put("data", sign);
        } else {
            params.put("dsn", App.dsn);
        }
        // The page goes out as text (page 3 becomes "3") and is echoed back in getReplylistSuccess
        // with the total count, so the caller knows which page the list fills.
        ApiServiceHolder.getApiService().getPostReplyList(id, page + "", params).enqueue(new ResponseCallback<PostRespBean<List<ReplyBean>>>() {
            @Override
            protected void onSuccess(PostRespBean<List<ReplyBean>> response) {
                if (response != null && response.isSuccess()) {
                    callback.getReplylistSuccess(response.getTotalcount(), page, response.getData());
                } else {
                    // Server-side and network failures both report an empty message, so the
                    // server's info text is not passed on here.
                    callback.getPostListFail("");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.getPostListFail("");
            }
        });
    }


    @Override
    public void thumpupreply(final int position, final String id, final String type) {
        UserInfoBean userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", userInfo.getToken());
            params.put("appid", "2");
            // For a logged-in user, type and id are inside the signed payload; the guest call
            // below sends them as separate plain fields.
            params.put("type", type);
            params.put("id", id);
            String sign = AdUtils.encryptParams(params, userInfo.getKey());
            ApiServiceHolder.getApiService().myThumpup(sign).enqueue(new ResponseCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    if (response != null && response.isSuccess()) {
                        callback.thumpupReplySuccess(position, id, type);
                    } else {
                        if (response != null) {
                            // Failures are shown as a toast rather than passed to the Callback;
                            // with a null response nothing is shown at all.
                            ToastUtil.show(response.getInfo());
                        }
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                    ToastUtil.show("当前网络不给力");
                }
            });
        } else {
            // Guest likes use a separate endpoint identified only by App.dsn, with the same
            // success and failure handling as the signed path.
            ApiServiceHolder.getApiService().thumpupGuest(App.dsn, type, id).enqueue(new ResponseCallback<BaseRespBean>() {
                @Override
                protected void onSuccess(BaseRespBean response) {
                    if (response != null && response.isSuccess()) {
                        callback.thumpupReplySuccess(position, id, type);
                    } else {
                        if (response != null) {
                            ToastUtil.show(response.getInfo());
                        }
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                    ToastUtil.show("当前网络不给力");
                }
            });
        }
    }

    public interface Callback {
        void getPostDettailSuccess(PostContentBean post);

        void getReplylistSuccess(int totalCount, int page, List<ReplyBean> list);

        void thumpupReplySuccess(int position, String replyId, String type);

        void getPostListFail(String errorMsg);

        void getPostDettailFail(String errorMsg);
    }
}
