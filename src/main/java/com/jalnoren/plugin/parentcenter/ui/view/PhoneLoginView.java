package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;

/**
 * The phone and password login page.
 */
public interface PhoneLoginView {
    void getAppInfo(AppInfoBean bean);

    /**
     * Called with the text to show while login runs.
     */
    void showLoding(String msg);

    void loginSuccess();

    void loginFail(String errorMessage);
}
