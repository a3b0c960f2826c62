package com.jalnoren.plugin.parentcenter.ui.model;

/**
 * Login through the recommend app: its app info, then the authorization it hands back.
 */
public interface LoginModel {
    void getAppinfo();

    /**
     * Token and key come from the recommend app's authorization.
     */
    void loginAuth(String token, String key);
}
