/*
 * ResetPasswordPresenter calls these through StatusCallback, and only while the page is attached.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * The password reset page.
 */
public interface ResetPasswordView {
    void resetPasswordSuccess();

    void sentVerfication();

    void resetPasswordFail(String tips);
}
