/*
 * Runs the first sign-up step: it validates phone number and password entered twice, asks the
 * presenter whether the phone is available, and on success opens the SMS verification screen. The
 * phone and password travel as extras under the same keys the verification fragment reads. A
 * progress dialog is shown before the check and dismissed in either result callback,
 * checkPhoneAvailable or showTip.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UrlHelper;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.ui.activity.PhoneSMSVerficationActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.RegisterPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.analytics.AnalyticsManager;

public class RegisterFragment extends BaseFragment<RegisterView, RegisterPresenter> implements View.OnClickListener, RegisterView {

    private EditRelativeLayout erl_phonenumber;
    private EditRelativeLayout erl_password;
    private EditRelativeLayout erl_password2;
    private TextView tv_submit;
    private ProgressDialog dialog;
    private TextView tv_user_agreement;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_register);
        initializationData();
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initViews() {
        dialog = new ProgressDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        // One fixed message is set here because this dialog is only shown while the phone check
        // runs.
        dialog.setMessage("验证中");
        tv_submit = (TextView) findView(ParentCenterResources.IdResources.tv_submit);
        erl_phonenumber = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_phonenumber);
        erl_password = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_password);
        erl_password2 = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_password2);
        tv_user_agreement = (TextView) findView(ParentCenterResources.IdResources.tv_user_agreement);

        // Restricts keyboard input in the phone field to the ten digits.
        erl_phonenumber.getEt_info().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        initOnClick();

    }

    private void initOnClick() {
        tv_submit.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
    }

    /**
     * These three BaseFragment hooks are left as no-ops on this screen.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void onGlobalErrorClick() {

    }


    /**
     * Checks run in order and only the first failing rule's toast is shown; a password must be 8
     * to 16 characters inclusive, so 7 or 17 characters fail and the second field must match
     * exactly.
     */
    private boolean doJudge() {
        boolean canInput = false;

        if(TextUtils.isEmpty(erl_phonenumber.getEditinfoString())) {
            ToastUtil.show("手机号不能为空");
        }
        else if(!AdUtils.isPhoneNumber(erl_phonenumber.getEditinfoString())){
            ToastUtil.show("请输入正确的手机号");
        }
        else if(TextUtils.isEmpty(erl_password.getEditinfoString())){
            ToastUtil.show("密码不能为空");
        }
        else if(erl_password.getEditinfoString().length()<8){
            ToastUtil.show("密码不能少于8位");
        }
        else if(erl_password.getEditinfoString().length()>16){
            ToastUtil.show("密码不能多于16位");
        }
        else if(!erl_password.getEditinfoString().equals(erl_password2.getEditinfoString())){
            ToastUtil.show("两次输入的密码不一致");
        }
        else{
            canInput=true;
        }
        return canInput;
    }


    @Override
    public void onClick(View v) {
        // Clicks for which AdUtils.isFastClick returns true are ignored for both buttons.
        if(!AdUtils.isFastClick()){

            if(v.getId()==ParentCenterResources.IdResources.tv_submit){

                AnalyticsManager.getInstance().sendEvent("310B7DAB678617E92D06BA2AB2106FEF", "注册按钮");

                if(doJudge()){
                    // The dialog is shown before the asynchronous check; both checkPhoneAvailable
                    // and showTip dismiss it.
                    dialog.show();
                    presenter.checkPhone(erl_phonenumber.getEditinfoString());
                }
            }
            else if(v.getId()==ParentCenterResources.IdResources.tv_user_agreement)
            {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The agreement path is appended to the API host with no separator added here.
                intent.putExtra(ParentCenterConstants.webActivityKey, UrlHelper.getApiHost() + "index.php/api/Chores/agreement");
                startActivity(intent);
            }
        }
    }


    @Override
    public void checkPhoneAvailable(boolean isSuccess) {
        if(isSuccess){
            Intent intent=new Intent(getActivity(), PhoneSMSVerficationActivity.class);
            intent.putExtra(ParentCenterConstants.vPhoneKey,erl_phonenumber.getEditinfoString());
            intent.putExtra(ParentCenterConstants.vPasswordKey,erl_password.getEditinfoString());
            startActivity(intent);
        }
        // Dismissed on both outcomes; when isSuccess is false nothing else happens in this method.
        dialog.dismiss();
    }

    @Override
    public void showTip(String tips) {
        // An empty tip is shown as the generic network-unavailable message.
        if(TextUtils.isEmpty(tips))
        {
            ToastUtil.show("当前网络不可用");
        }
        else{
            ToastUtil.show(tips);
        }
        dialog.dismiss();
    }
}
