/*
 * Sending the code goes straight to the API through StatusCallback. Registering goes through
 * LoginModelImpl.register, whose answers come back as the login Callback. A successful register
 * therefore arrives as loginSuccess and is shown as registerSuccess. A refused or failed code
 * request and a failed register both end in registerFail.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.ui.model.impl.LoginModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneSMSVerficationView;

/**
 * The SMS step of registration: sends the code, then registers and logs the new user in.
 */
public class PhoneSMSVerficationPresenter extends BasePresenter<PhoneSMSVerficationView> implements LoginModelImpl.Callback {
    /** Code type of User/verification_code for registering. */
    static final String TYPE_REGISTER = "1";
    private final LoginModelImpl model = new LoginModelImpl(this);

    public PhoneSMSVerficationPresenter(PhoneSMSVerficationView view) {
        attach(view);
    }

    public void sentVerfication(String phone) {
        // StatusCallback already skips a detached view, so onOk and onRefused use mView without a
        // check.
        ApiServiceHolder.getApiService().sendVerificationCode(phone, TYPE_REGISTER).enqueue(new StatusCallback(this) {
            @Override
            void onOk() {
                mView.sentVerfication();
            }

            @Override
            void onRefused(String info) {
                mView.registerFail(info);
            }
        });
    }

    public void register(String phone, String password, String code) {
        model.register(phone, password, code);
    }

    /**
     * This page shows no app info, so this answer is ignored.
     */
    @Override
    public void getAppInfoSuccess(AppInfoBean appInfoBean) {
    }

    @Override
    public void loginSuccess() {
        if (mView != null) {
            mView.registerSuccess();
        }
    }

    @Override
    public void loginFail(String msg) {
        if (mView != null) {
            mView.registerFail(msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (mView != null) {
            mView.showLoding(msg);
        }
    }
}
