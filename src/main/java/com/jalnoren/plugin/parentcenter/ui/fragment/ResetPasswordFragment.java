/*
 * Resets the password for a phone number passed in the arguments: it fetches an SMS code through
 * CheckVcDialog and the presenter, validates code and new password locally, then submits them.
 * After the presenter reports the code was sent, a Handler counts down 60 seconds on the get-code
 * button, kept in the field time. Success sets activity result 1 and finishes the activity;
 * failure shows a toast and dismisses the progress dialog.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.dialog.CheckVcDialog;
import com.jalnoren.plugin.parentcenter.ui.presenter.ResetPasswordPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.ResetPasswordView;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.analytics.AnalyticsManager;

public class ResetPasswordFragment extends BaseFragment<ResetPasswordView, ResetPasswordPresenter> implements View.OnClickListener, ResetPasswordView {
    private EditRelativeLayout erl_verfication;
    private EditRelativeLayout erl_password;
    private EditRelativeLayout erl_password2;
    private TextView tv_submit;
    TextView tv_getverfication;
    String phone;

    /**
     * Remaining countdown seconds; 60 means idle, and the handler decrements it each second and
     * resets it at zero.
     */
    int time=60;
    private Dialog dialog;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_resetpassword);
        // The phone is read under the literal key "phone", so the caller must store it under
        // exactly that key; absent arguments make this line throw.
        phone=getArguments().getString("phone");
        initializationData();
    }

    @Override
    public ResetPasswordPresenter initPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    protected void initViews() {
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        erl_verfication = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_verfication);
        erl_password = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_password);
        erl_password2 = (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_password2);
        tv_submit = (TextView) findView(ParentCenterResources.IdResources.tv_submit);
        tv_getverfication = (TextView) findView(ParentCenterResources.IdResources.tv_getverfication);
        tv_submit.setOnClickListener(this);
        tv_getverfication.setOnClickListener(this);
    }

    @Override
    public void resetPasswordSuccess() {
        ToastUtil.show("重置密码成功，请重新登录");
        // The launching activity receives result code 1 in onActivityResult, which signals a
        // successful reset.
        getActivity().setResult(1);
        getActivity().finish();
    }

    @Override
    public void sentVerfication() {
        tv_getverfication.setEnabled(false);
        tv_getverfication.setText(time+"s");
        // Starts the one-second tick chain; with time at 60 the label shows 60s now and 59s after
        // the first tick.
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public void resetPasswordFail(String tips) {
        // An empty tip falls back to the generic network-unavailable message.
        if(TextUtils.isEmpty(tips))
        {
            ToastUtil.show("当前网络不可用");
        }
        else{
            ToastUtil.show(tips);
        }
        progressDialog.dismiss();

    }

    @Override
    public void onDestroy() {
        // Removing pending ticks stops the handler from touching tv_getverfication after
        // destruction.
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Rules are checked in order and only the first failure is reported; inputs are not trimmed,
     * so a code of spaces passes the empty check, and a password must be 8 to 16 characters and
     * match the confirmation.
     */
    private boolean doJudge() {
        boolean canInput = false;
        if(TextUtils.isEmpty(erl_verfication.getEditinfoString())) {
            ToastUtil.show("请输入验证码");
        }
        else if(TextUtils.isEmpty(erl_password.getEditinfoString())){
            ToastUtil.show("密码不能为空。");
        }
        else if(erl_password.getEditinfoString().length()<8){
            ToastUtil.show("密码不能少于8位。");
        }
        else if(erl_password.getEditinfoString().length()>16){
            ToastUtil.show("密码不能多于16位。");
        }
        else if(!erl_password.getEditinfoString().equals(erl_password2.getEditinfoString())){
            ToastUtil.show("两次输入的密码不一致。");
        }
        else{
            canInput=true;
        }
        return canInput;
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==ParentCenterResources.IdResources.tv_submit){

            AnalyticsManager.getInstance().sendEvent("22DE7E40DC45EC76C211814BEED6D090", "按钮点击");

            if(doJudge()){
                // Arguments go in the order phone, new password, then verification code.
                presenter.resetPassword(phone,erl_password.getEditinfoString(),erl_verfication.getEditinfoString());

            }
        }
        else if(v.getId()==ParentCenterResources.IdResources.tv_getverfication)
        {

            // Only one CheckVcDialog is shown at a time, and the code is requested only from its
            // checkPass callback.
            if (dialog == null||!dialog.isShowing()) {
                dialog = new CheckVcDialog(getActivity(), new CheckVcDialog.CheckPassListener() {
                    @Override
                    public void checkPass() {
                        presenter.getVerification(phone);
                    }
                });
                dialog.show();
            }
        }

    }

    /**
     * Each message with what 0 is one countdown tick; the no-argument Handler binds to the looper
     * of the thread constructing the fragment.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:

                    // Clears any other queued tick so a second start cannot run two chains and
                    // count down twice as fast.
                    if(hasMessages(0))
                    {
                        removeMessages(0);
                    }
                    time--;
                    // From 60, labels run 59s down to 1s; when time hits 0 the button reads the
                    // get label again, is re-enabled and time is reset to 60 for the next request.
                    if(time>0){
                        tv_getverfication.setText(time+"s");
                        sendEmptyMessageDelayed(0,1000);
                    }
                    else{
                        tv_getverfication.setText("获取");
                        tv_getverfication.setEnabled(true);
                        time=60;
                    }
                    break;
            }
        }
    };
}
