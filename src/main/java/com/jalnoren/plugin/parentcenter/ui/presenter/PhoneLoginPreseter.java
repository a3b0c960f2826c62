/*
 * Works like LoginPresenter, with one more entry point: toLogin sends the phone and password to
 * LoginModelImpl.login. All three requests report through the same Callback, so loginSuccess and
 * loginFail cannot tell which kind of login finished. Each answer reaches the PhoneLoginView only
 * while it is attached.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneLoginView;

/**
 * Phone and password login, and the recommend-app login offered on the same page.
 */
public class PhoneLoginPreseter extends BasePresenter<PhoneLoginView> implements LoginModelImpl.Callback {
    /**
     * The one model behind toLogin, getAppInfo and loginAuth; each answer returns through the
     * Callback methods below.
     */
    private final LoginModelImpl model = new LoginModelImpl(this);

    public PhoneLoginPreseter(PhoneLoginView view) {
        attach(view);
    }

    public void toLogin(String phone, String password) {
        model.login(phone, password);
    }

    public void getAppInfo() {
        model.getAppinfo();
    }

    public void loginAuth(String token, String key) {
        model.loginAuth(token, key);
    }

    @Override
    public void getAppInfoSuccess(AppInfoBean appInfoBean) {
        if (mView != null) {
            mView.getAppInfo(appInfoBean);
        }
    }

    @Override
    public void loginSuccess() {
        if (mView != null) {
            mView.loginSuccess();
        }
    }

    @Override
    public void loginFail(String msg) {
        if (mView != null) {
            mView.loginFail(msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (mView != null) {
            // The model's showLoading maps onto the view's showLoding.
            mView.showLoding(msg);
        }
    }
}
