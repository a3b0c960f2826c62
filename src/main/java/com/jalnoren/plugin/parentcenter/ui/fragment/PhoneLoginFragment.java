/*
 * Phone-and-password login screen. The login button validates both fields through doJudge and,
 * only when they pass, sends them to presenter.toLogin. The recommend button asks the presenter
 * for app info; getAppInfo then launches an external app's authorization activity with request
 * code 102, and the token and key it returns reach presenter.loginAuth through onActivityResult.
 * The progress dialog from initViews is shown by showLoding and dismissed by loginSuccess, which
 * also toasts and closes the host activity, or by loginFail.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.listener.RecommendLoginListener;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.ui.activity.ForgetPasswordActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.PhoneLoginPreseter;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneLoginView;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;

//手机登录
public class PhoneLoginFragment extends BaseFragment<PhoneLoginView, PhoneLoginPreseter> implements View.OnClickListener, PhoneLoginView {

    //手机号
    private EditRelativeLayout erl_phonenumber;
    //密码
    private EditRelativeLayout erl_password;
    //登陆
    private TextView tv_login;
    //推荐登录/忘记密码
    private TextView tv_recommendlogin, tv_forgetpassword;
    /**
     * showLoding, loginSuccess and loginFail all call this directly, so they rely on initViews
     * having created it first.
     */
    private ProgressDialog dialog;
    //请求码
    private static final int RECOMMENDLOGIN_REQUESTCODE = 102;

    @Override
    public PhoneLoginPreseter initPresenter() {
        return new PhoneLoginPreseter(this);
    }

    @Override
    protected void initViews() {
        dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        erl_phonenumber = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_phonenumber);
        erl_password = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_password);
        tv_login = (TextView) findView(ParentCenterResources.IdResources.tv_login);
        tv_recommendlogin = (TextView) findView(ParentCenterResources.IdResources.tv_recommendlogin);
        tv_forgetpassword = (TextView) findView(ParentCenterResources.IdResources.tv_forgetpassword);
        // Only the digits 0 to 9 can be typed, so letters, spaces and '+' never reach the phone
        // field or AdUtils.isValidPhone.
        erl_phonenumber.getEt_info().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        initOnClick();

    }

    private void initOnClick() {
        tv_login.setOnClickListener(this);
        tv_recommendlogin.setOnClickListener(this);
        tv_forgetpassword.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_phonelogin);
        initializationData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this fragment's request code counts; data is read without a null check.
        if (resultCode == 1 && requestCode == RECOMMENDLOGIN_REQUESTCODE) {
            String token = data.getStringExtra("token");
            String key = data.getStringExtra("key");
            presenter.loginAuth(token, key);
        }
    }

    @Override
    public void getAppInfo(final AppInfoBean bean) {
        // The authorization intent is built only if UserManager calls toRecommendLogin back.
        UserManager.checkRecommendAppLogin(getActivity(), new RecommendLoginListener() {
            @Override
            public void toRecommendLogin() {
                Intent intent = new Intent();

                intent.setComponent(new ComponentName("com.ralbetec.jalnoren.recommendapp",
                        "com.ralbetec.jalnoren.recommendapp.home.ui.webview.AuthorizationActivity"));
                intent.putExtra("appid", "2");
                intent.putExtra("appname", AdUtils.getAppName());
                // The logo is sent as the server prefix joined directly to the logo path, without
                // the AdUtils.getImageUrl step that LoginFragment applies.
                intent.putExtra("applogo", bean.getServer() + bean.getLogo());
                intent.setAction(Intent.ACTION_VIEW);
                // This request code is the same RECOMMENDLOGIN_REQUESTCODE that onActivityResult
                // checks, so only the reply to this launch is accepted.
                startActivityForResult(intent, RECOMMENDLOGIN_REQUESTCODE);
            }
        });
    }

    @Override
    public void showLoding(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    public void loginSuccess() {
        // The dialog is closed before finish so it does not stay attached to a finishing activity.
        dialog.dismiss();
        ToastUtil.showToast("登录成功");
        getActivity().finish();
    }

    @Override
    public void loginFail(String errorMessage) {
        // After a failure the screen stays open with the entered values, so the user can retry.
        dialog.dismiss();
        ToastUtil.showToast(errorMessage);
    }

    //是否符合判断要求
    private boolean doJudge() {
        // Checks run in order and stop at the first failure, so at most one toast appears. For
        // example, a valid phone with a 7-character password fails the minimum of 8; any password
        // of 8 to 16 characters, inclusive, passes.
        boolean judge = true;
        if (TextUtils.isEmpty(erl_phonenumber.getEditinfoString())) {
            judge = false;
            ToastUtil.showToast("手机号不能为空");
        } else if (!AdUtils.isValidPhone(erl_phonenumber.getEditinfoString())) {
            judge = false;
            ToastUtil.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(erl_password.getEditinfoString())) {
            judge = false;
            ToastUtil.showToast("密码不能为空");
        } else if (erl_password.getEditinfoString().length() < 8) {
            judge = false;
            ToastUtil.showToast("密码不能少于8位");
        } else if (erl_password.getEditinfoString().length() > 16) {
            judge = false;
            ToastUtil.showToast("密码不能多于16位");
        }
        return judge;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ParentCenterResources.IdResources.tv_login) {
            // Nothing reaches the presenter unless every check in doJudge passed. The field values
            // are read again for the call itself.
            if (doJudge()) {
                presenter.toLogin(erl_phonenumber.getEditinfoString(), erl_password.getEditinfoString());
            }

        } else if (v.getId() == ParentCenterResources.IdResources.tv_recommendlogin) {
            //推荐登陆
            presenter.getAppInfo();
        } else if (v.getId() == ParentCenterResources.IdResources.tv_forgetpassword) {
            // Opening the forgot-password screen sends one analytics event and has no network
            // check or fast-click filter of its own.
            AnalyticsManager.getInstance().sendEvent("B2EB0313017D1F9EBE6E2AFD2C2533E3", "按钮点击");
            Intent forgetpasswordIntent = new Intent(getActivity(), ForgetPasswordActivity.class);
            startActivity(forgetpasswordIntent);
        }
    }
}
