/*
 * Asks for a phone number, validates it locally, then queries the server before opening the
 * reset-password screen. A tap on reset passes the isFastClick guard and doJudge. checkPhone then
 * calls existPhone, showing a progress dialog until the callback returns. When that response is
 * non-null and not successful, ResetPasswordActivity is started for result with the phone number.
 * A result code of 1 from that screen closes this one too.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    EditRelativeLayout erl_phonenumber;
    private TextView tv_resetpassword;
    /**
     * Request code that onActivityResult matches to recognise the return from
     * ResetPasswordActivity.
     */
    private static final int REQUESTCODE = 100;

    ProgressDialog dialog;

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_forgetpassword, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // One dialog is built here and reused for every check; it cannot be dismissed by touching
        // outside, so the user waits for the server reply.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        erl_phonenumber = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_phonenumber);
        tv_resetpassword = (TextView) findView(ParentCenterResources.IdResources.tv_resetpassword);
        iv_back = (ImageView) findView(ParentCenterResources.IdResources.iv_back);
        tv_title = (TextView) findView(ParentCenterResources.IdResources.tv_title);
        tv_title.setText("忘记密码");
        // The phone field accepts only the digits 0-9 from key input; format checks still happen
        // in doJudge.
        erl_phonenumber.getEt_info().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        initOnClick();
    }

    private void initOnClick() {
        tv_resetpassword.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    private void checkPhone() {
        dialog.setMessage("验证中");
        dialog.show();
        // The number is read from the field again here and again in onSuccess, so the value sent
        // to ResetPasswordActivity is whatever the field holds when the reply arrives.
        ApiServiceHolder.getApiService().existPhone(erl_phonenumber.getEditinfoString()).enqueue(new ResponseCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean data) {
                if (data != null) {// 网络结果是否为空
                    // A response whose isSuccess() is false leads on to the reset screen; a
                    // successful one shows the "not registered" toast and stays here.
                    if (!data.isSuccess()) {
                        Intent intent = new Intent(ForgetPasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("phone", erl_phonenumber.getEditinfoString());
                        startActivityForResult(intent, REQUESTCODE);
                    } else {
                        ToastUtil.show("该手机号尚未注册");
                    }
                } else {
                    ToastUtil.show("当前网络不给力");
                }
                // The dialog is dismissed on every onSuccess branch and in onFail, so it never
                // stays up after a reply.
                dialog.dismiss();
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtil.show("当前网络不给力");
                dialog.dismiss();
            }
        });
    }

    /**
     * 对输入值的判断.
     */
    private boolean doJudge() {
        // Returns true only when the number is non-empty and passes AdUtils.isValidPhone; each
        // failing case shows its own toast and stops the server check.
        boolean isok = true;

        // 手机号不为空:
        if (TextUtils.isEmpty(erl_phonenumber.getEditinfoString())) {
            isok = false;
            ToastUtil.show("手机号不能为空。");
        } else {
            // 手机号为正确格式:
            if (!AdUtils.isValidPhone(erl_phonenumber.getEditinfoString())) {
                isok = false;
                ToastUtil.show("请输入正确的手机号");
            }
        }
        return isok;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the reset request closes this screen; a cancelled reset returns
        // the user here to try again.
        if (requestCode == REQUESTCODE && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons are ignored while AdUtils.isFastClick() returns true, which also keeps a
        // double tap from starting two server checks.
        if (!AdUtils.isFastClick()) {
            // 重置密码
            if (ParentCenterResources.IdResources.tv_resetpassword == v.getId()) {
                AnalyticsManager.getInstance().sendEvent("BFE15B76C9E5D3D70F141656FBF630DF", "按钮点击");
                if (doJudge()) {
                    checkPhone();
                }
            }
            // 返回:
            else if (ParentCenterResources.IdResources.iv_back == v.getId()) {
                finish();
                AnalyticsManager.getInstance().sendEvent("BFE15B76C9E5D3D70F141656FBF630DF", "返回点击");
            }
        }
    }
}
