/*
 * Login entry screen with two routes: one button opens the phone login activity, and an image asks
 * the presenter for app info, after which getAppInfo launches an external app's authorization
 * activity for a result. That result, matched by request code 101 and result code 1, carries a
 * token and key that onActivityResult passes to presenter.loginAuth. The presenter answers through
 * loginSuccess, which closes the host activity, or loginFail, which dismisses the progress dialog
 * and toasts the message.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.listener.RecommendLoginListener;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneLoginActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.LoginPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.LoginView;

public class LoginFragment extends BaseFragment<LoginView, LoginPresenter> implements LoginView {

    //手机登陆
    private TextView tv_loginphone;
    //跳转到推荐应用
    ImageView iv_babybusrecommend_login;
    //请求码
    private static final int RECOMMENDLOGIN_REQUESTCODE = 101;
    /**
     * Created in initViews with outside-touch cancelling turned off, so only code can close it.
     * showLoading uses it directly and relies on that; getAppInfo and loginFail check it before
     * dismissing.
     */
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_login);
        initializationData();
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initViews() {
        dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        tv_loginphone = (TextView) findView(ParentCenterResources.IdResources.tv_loginphone);
        iv_babybusrecommend_login = (ImageView) findView(ParentCenterResources.IdResources.iv_babybusrecommend_login);
        initOnClick();
    }

    private void initOnClick() {
        tv_loginphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().sendEventWithLevels("A3EB234A27359F7B46E87BBBD8E25B71", "手机号登录", "点击");
                Intent intent = new Intent(getActivity(), PhoneLoginActivity.class);
                startActivity(intent);
            }
        });

        iv_babybusrecommend_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shake only gives click feedback. The actual launch happens later in
                // getAppInfo, once the presenter has the app info.
                AdUtils.shakeView(iv_babybusrecommend_login);
                presenter.getAppInfo();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so a plain
        // RESULT_OK reply is ignored. Request code 101 keeps this launch apart from
        // PhoneLoginFragment's 102.
        if (resultCode == 1 && requestCode == RECOMMENDLOGIN_REQUESTCODE) {
            String token = data.getStringExtra("token");
            String key = data.getStringExtra("key");
            presenter.loginAuth(token, key);
        }
    }

    @Override
    public void onGlobalErrorClick() {
    }

    @Override
    public void onGlobalNoDataClick() {
    }

    @Override
    public void getAppInfo(final AppInfoBean bean) {
        // Any loading dialog is closed before handing control to the external app.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The intent is built only if UserManager calls toRecommendLogin back; otherwise nothing
        // is launched from here.
        UserManager.checkRecommendAppLogin(getActivity(), new RecommendLoginListener() {
            @Override
            public void toRecommendLogin() {
                // The logo address is the server prefix joined directly to the logo path, then
                // passed through AdUtils.getImageUrl before it goes out as the applogo extra.
                String icon = AdUtils.getImageUrl(bean.getServer() + bean.getLogo());
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.ralbetec.jalnoren.recommendapp",
                        "com.ralbetec.jalnoren.recommendapp.home.ui.webview.AuthorizationActivity"));
                // The appid, appname and applogo extras describe this app to the authorization
                // screen, whose reply comes back through onActivityResult.
                intent.putExtra("appid", "2");
                intent.putExtra("appname", AdUtils.getAppName());
                intent.putExtra("applogo", icon);
                intent.setAction(Intent.ACTION_VIEW);
                startActivityForResult(intent, RECOMMENDLOGIN_REQUESTCODE);
            }
        });
    }

    @Override
    public void loginSuccess() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void loginFail(String errorMessage) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AnalyticsManager.getInstance().sendEventWithLevels("A3EB234A27359F7B46E87BBBD8E25B71", "没有登录成功", "点击");
        ToastUtil.showToast(errorMessage);
    }

    @Override
    public void showLoading(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }
}
