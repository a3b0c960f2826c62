/*
 * Loads activity entries and then ads, keeps only those whose time window contains the server's
 * current time, and reports both lists together through one Callback. getActivityBoon sends the
 * first request and, on success, passes the kept activities to getAd, which filters the ads the
 * same way before calling showResultSuccess. If the activity request fails, the chain ends with
 * showResultFail. If the ad request fails, success is still reported, with the kept activities and
 * a null ad list.
 */
package com.jalnoren.plugin.parentcenter.ui.model.impl;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.ui.model.BoonModel;

import java.util.ArrayList;
import java.util.List;

public class BoonModelImpl implements BoonModel {

    /**
     * Receives every result of this model; it is set once in the constructor and called from the
     * network callbacks.
     */
    Callback callback;

    public BoonModelImpl(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getActivityBoon() {
        ApiServiceHolder.getApiService().getActivityList("1").enqueue(new ResponseCallback<BaseRespBean<List<ActivityBoonBean>>>() {
            @Override
            protected void onSuccess(BaseRespBean<List<ActivityBoonBean>> response) {
                // A null response, or one not flagged as success, skips the ad request;
                // showResultFail gets the server's info text when a response exists and an empty
                // string otherwise.
                if (response != null && response.isSuccess()) {
                    //获取当前时间戳
                    long now = response.getAlways_time();
                    List<ActivityBoonBean> result = new ArrayList<>();
                    for (ActivityBoonBean boonBean : response.getData()) {
                        long startTime = boonBean.getBegin_date();
                        long endTime = boonBean.getEnd_date();

                        // Both bounds are exclusive: with now = 100, an entry with begin 100 and
                        // end 200 is dropped, while one with begin 99 and end 101 is kept.
                        if (now > startTime && now < endTime) {
                            result.add(boonBean);
                        }
                    }
                    getAd(result);
                } else {
                    if (response != null) {
                        callback.showResultFail(response.getInfo());
                    } else {
                        callback.showResultFail("");
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.showResultFail("");
            }
        });
    }

    public void getAd(List<ActivityBoonBean> list) {
        // An analytics event is sent each time ads are requested, before the call is queued.
        AnalyticsManager.getInstance().sendEvent("1F15DC2348B271319858E1ECA74B1D8A");
        ApiServiceHolder.getApiService().getAds("1", App.get().getPackageName()).enqueue(new ResponseCallback<BaseRespBean<List<AdBean>>>() {
            @Override
            protected void onSuccess(BaseRespBean<List<AdBean>> response) {
                if (response != null && response.isSuccess()) {
                    //获取当前时间戳
                    long now = response.getAlways_time();
                    List<AdBean> result = new ArrayList<>();
                    for (AdBean adBean : response.getData()) {
                        long startTime = adBean.getBegin_date();
                        long endTime = adBean.getEnd_date();

                        if (now > startTime && now < endTime) {
                            result.add(adBean);
                        }
                    }
                    callback.showResultSuccess(list, result);
                } else {
                    // A failed ad lookup still counts as success for the screen: the activities
                    // are shown and the ad list is null, so receivers must accept null.
                    callback.showResultSuccess(list, null);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                callback.showResultSuccess(list, null);
            }
        });
    }

    public interface Callback {
        void showResultSuccess(List<ActivityBoonBean> list, List<AdBean> adlist);

        void showResultFail(String errorMsg);

        void showLoading();
    }
}
