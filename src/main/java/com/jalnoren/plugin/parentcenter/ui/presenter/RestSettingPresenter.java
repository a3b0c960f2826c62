/*
 * Saving writes the four values to LocalStore and shows them on the view before any network call,
 * so the page reflects the change at once. Only when UserManager holds a user does it show loading
 * and upload. The upload signs a map of token and appid with the user's key and sends the four
 * values beside it. It ends in restSettingEnd with its success flag, and a success also records
 * the server's update time under timetable_updatetime.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.utils.LocalStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Rest settings: kept in LocalStore (isOpen, wakeTime, sleepTime, restTime_new) and, when logged
 * in, synced to Rest/set_info. A failed sync keeps the local change.
 */
public class RestSettingPresenter extends BasePresenter<RestSettingView> {

    public RestSettingPresenter(RestSettingView view) {
        attach(view);
    }

    /** Shows the stored settings, with the same defaults the upload uses. */
    public void initState() {
        LocalStore store = LocalStore.getInstance();
        // Empty or missing values fall back: isOpen to notSetValue, the wake and sleep times to
        // their string resources, and the rest time to an empty string.
        mView.updateRestSettingInit(orDefault(store.getString("isOpen"), ParentCenterConstants.notSetValue),
                orDefault(store.getString("wakeTime"), App.get().getString(ParentCenterResources.StringResources.wake_time_0600)),
                orDefault(store.getString("sleepTime"), App.get().getString(ParentCenterResources.StringResources.sleep_time_2300)),
                orDefault(store.getString("restTime_new"), ""));
    }

    public void updateRestSetting(final String night_state, final String day_time, final String night_time, final String usetime) {
        LocalStore store = LocalStore.getInstance();
        // Stored first, whatever happens to the upload below.
        store.putString("isOpen", night_state);
        store.putString("wakeTime", day_time);
        store.putString("sleepTime", night_time);
        store.putString("restTime_new", usetime);
        mView.updateRestSettingSuccess(night_state, day_time, night_time, usetime);
        UserInfoBean userInfo = UserManager.getUserInfo();
        // Logged out: the settings stay local only, and neither loading nor restSettingEnd is
        // shown.
        if (userInfo == null) {
            return;
        }
        mView.showLoding();
        Map<String, String> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        // appid is fixed at "2". Only token and appid go through sign; the settings themselves are
        // passed as separate arguments.
        params.put("appid", "2");
        String sign = AdUtils.sign(params, userInfo.getKey());
        ApiServiceHolder.getApiService().setRestInfo(sign, night_state, day_time, night_time, usetime).enqueue(new ResponseCallback<BaseRespBean<RestBean>>() {
            @Override
            protected void onSuccess(BaseRespBean<RestBean> response) {
                // success needs a non-null response whose isSuccess is true. The update time is
                // saved only when data is present as well.
                boolean success = response != null && response.isSuccess();
                if (success && response.getData() != null) {
                    LocalStore.getInstance().putString("timetable_updatetime", response.getData().getUpdate_time() + "");
                }
                if (mView != null) {
                    // A null response reports an empty message.
                    mView.restSettingEnd(response == null ? "" : response.getInfo(), success);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                if (mView != null) {
                    // A failed request reports an empty message and false.
                    mView.restSettingEnd("", false);
                }
            }
        });
    }

    public void toChangeWakeTime() {
        // Only forwards to the view; nothing is stored until updateRestSetting runs.
        mView.toChangeWakeTime();
    }

    public void toChangeSleepTime() {
        mView.toChangeSleepTime();
    }

    private static String orDefault(String value, String fallback) {
        // Null and empty both count as missing.
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
