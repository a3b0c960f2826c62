package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * The password reset page.
 */
public interface ResetPasswordView {
    void restPasswordSuccess();

    void sentVerfication();

    void resetPasswordFail(String tips);
}
