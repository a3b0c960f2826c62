package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;

/**
 * The login page: recommend-app login and its results.
 */
public interface LoginView {
    /**
     * Called with the recommend app's info.
     */
    void getAppInfo(AppInfoBean bean);

    void loginSuccess();

    void loginFail(String errorMessage);

    /**
     * Called with the text to show while login runs.
     */
    void showLoading(String msg);
}
