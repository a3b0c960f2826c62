package com.jalnoren.plugin.parentcenter.ui.view;

/**
 * The SMS step of registration.
 */
public interface PhoneSMSVerficationView {
    void showLoding(String msg);

    void sentVerfication();

    /**
     * Called once the account is registered and logged in.
     */
    void registerSuccess();

    void registerFail(String tips);
}
