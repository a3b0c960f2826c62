package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;

/**
 * The Mine page: logged-in and logged-out states.
 */
public interface MineView {
    /**
     * Called with the user UserManager holds.
     */
    void loginUIRefresh(UserInfoBean userInfoBean);

    void logoutUIRefresh();
}
