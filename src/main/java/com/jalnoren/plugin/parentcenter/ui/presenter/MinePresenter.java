/*
 * Reads the login state from UserManager on each refreshUi call and picks the view's logged-in or
 * logged-out layout. The presenter keeps no state of its own, so refreshUi has to be called again
 * after a login or logout.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.ui.view.MineView;

/**
 * Shows the Mine page in the state UserManager holds.
 */
public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(MineView view) {
        attach(view);
    }

    public void refreshUi() {
        // Does nothing once the view has been detached.
        if (mView == null) {
            return;
        }
        if (UserManager.isLogin()) {
            mView.loginUIRefresh(UserManager.getUserInfo());
        } else {
            mView.logoutUIRefresh();
        }
    }
}
