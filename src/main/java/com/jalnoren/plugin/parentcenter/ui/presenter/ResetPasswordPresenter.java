/*
 * Both steps go straight to the API and answer through StatusCallback. That callback drops answers
 * for a detached view and turns either a refusal or a failed request into resetPasswordFail. The
 * two calls are independent, and the code the user received has to be passed back into
 * resetPassword.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.ui.view.ResetPasswordView;

/**
 * Password reset: the SMS code for the phone, then the new password with that code.
 */
public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {
    /** Code type of User/verification_code for a password reset. */
    static final String TYPE_RESET = "2";

    public ResetPasswordPresenter(ResetPasswordView view) {
        attach(view);
    }

    public void getVerification(String phone) {
        ApiServiceHolder.getApiService().sendVerificationCode(phone, TYPE_RESET).enqueue(new StatusCallback(this) {
            @Override
            void onOk() {
                mView.sentVerfication();
            }

            @Override
            void onRefused(String info) {
                mView.resetPasswordFail(info);
            }
        });
    }

    public void resetPassword(String phone, String newPassword, String code) {
        // A success only reports to the view; nothing is stored locally.
        ApiServiceHolder.getApiService().forgetPassword(phone, newPassword, code).enqueue(new StatusCallback(this) {
            @Override
            void onOk() {
                mView.resetPasswordSuccess();
            }

            @Override
            void onRefused(String info) {
                mView.resetPasswordFail(info);
            }
        });
    }
}
