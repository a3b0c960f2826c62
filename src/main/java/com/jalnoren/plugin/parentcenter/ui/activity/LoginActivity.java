/*
 * Hosts login and register fragments under one title bar and toggles between them. Each fragment
 * is created the first time it is shown and kept in the fragments array. The top-right text
 * switches to the other one, choosing by whether currentFragment is the login instance. The
 * activity finishes itself whenever it resumes while UserManager reports a logged-in user.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.ui.fragment.LoginFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.RegisterFragment;

/**
 * 登录注册
 **/
public class LoginActivity extends BaseFragmentActivity {

    private ImageView iv_back;
    private TextView tv_loginregister;
    private TextView tv_title;
    /**
     * Index 0 holds the LoginFragment and index 1 the RegisterFragment, each created lazily and
     * reused on later toggles.
     */
    Fragment[] fragments = new Fragment[2];

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_login, null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title = (TextView) findView(ParentCenterResources.IdResources.tv_title);
        tv_loginregister = (TextView) findView(ParentCenterResources.IdResources.tv_loginregister);
        iv_back = (ImageView) findView(ParentCenterResources.IdResources.iv_back);
        // toLogin writes to tv_title and tv_loginregister, so it must run after both lookups above
        // or it would fail on null fields.
        toLogin();
        initOnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning here after signing in elsewhere closes this screen
        // without further action.
        if (UserManager.isLogin()) {
            finish();
        }
    }

    /**
     * 跳转到登录页面
     */
    final void toLogin() {
        tv_title.setText("登录");
        // The right-hand text always names the screen the user is not on: "注册" while logging in,
        // "登录" while registering.
        tv_loginregister.setText("注册");
        if (fragments[0] == null) {
            fragments[0] = new LoginFragment();
        }
        loadFragment(fragments[0]);
    }

    /**
     * 跳转到注册页面
     */
    final void toRegister() {
        tv_title.setText("注册");
        tv_loginregister.setText("登录");
        if (fragments[1] == null) {
            fragments[1] = new RegisterFragment();
        }
        loadFragment(fragments[1]);
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "返回点击");
                finish();
            }
        });
        tv_loginregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing against the cached instance works only because toLogin reuses
                // fragments[0]; any state other than the login fragment switches back to login.
                if (currentFragment == fragments[0]) {
                    AnalyticsManager.getInstance().sendEventWithLevels("A3EB234A27359F7B46E87BBBD8E25B71", "右上角注册", "点击");

                    toRegister();
                } else {
                    AnalyticsManager.getInstance().sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "右上角登录");
                    toLogin();
                }
            }
        });
    }
}
