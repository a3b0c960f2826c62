/*
 * Passes getAppInfo and loginAuth on to one LoginModelImpl and relays each Callback answer to the
 * LoginView, dropping it once the view has been detached. Nothing here enforces an order between
 * the two requests.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.LoginView;

/**
 * Login through the recommend app, reported to the login page.
 */
public class LoginPresenter extends BasePresenter<LoginView> implements LoginModelImpl.Callback {
    /**
     * Shared by both requests. Its answers arrive in the Callback methods below.
     */
    private final LoginModelImpl model = new LoginModelImpl(this);

    public LoginPresenter(LoginView view) {
        attach(view);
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
            mView.showLoading(msg);
        }
    }
}
