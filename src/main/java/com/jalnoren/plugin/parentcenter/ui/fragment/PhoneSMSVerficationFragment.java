/*
 * Runs the second sign-up step: it shows the phone number passed in the arguments, requests an SMS
 * code through the presenter once CheckVcDialog reports a pass, and submits phone, password and
 * typed code for registration. The presenter reports back through sentVerfication, registerSuccess
 * and registerFail. A Handler then runs a 60-second countdown on the get-code button, keeping the
 * remaining seconds in the shared field time.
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
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.dialog.CheckVcDialog;
import com.jalnoren.plugin.parentcenter.ui.presenter.PhoneSMSVerficationPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.PhoneSMSVerficationView;
import com.jalnoren.plugin.parentcenter.widget.EditRelativeLayout;
import com.jalnoren.analytics.AnalyticsManager;

public class PhoneSMSVerficationFragment extends BaseFragment<PhoneSMSVerficationView, PhoneSMSVerficationPresenter> implements View.OnClickListener, PhoneSMSVerficationView {
    private EditRelativeLayout erl_phonenumber;
    private EditRelativeLayout erl_verfication;
    private TextView tv_register;


    String phonenumber;
    private String password ;//传入的密码
    TextView tv_getverfication;
    /**
     * Seconds left in the resend countdown; 60 while idle, decremented once per handler tick and
     * restored to 60 when it reaches zero.
     */
    int time=60;
    private Dialog dialog;
    private ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_phonesms_verfication);
        // Both values come from the launching screen's arguments; a missing key leaves the field
        // null, and absent arguments make this line throw.
        phonenumber=getArguments().getString(ParentCenterConstants.vPhoneKey);
        password =getArguments().getString(ParentCenterConstants.vPasswordKey);
        initializationData();
    }

    @Override
    public PhoneSMSVerficationPresenter initPresenter() {
        return new PhoneSMSVerficationPresenter(this);
    }


    @Override
    protected void initViews() {
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        erl_phonenumber= (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_phonenumber);
        erl_verfication= (EditRelativeLayout) findView(ParentCenterResources.IdResources.erl_verfication);
        // The number is filled from the arguments and locked, with editing disabled and the delete
        // icon hidden, so the code is always requested for the number passed in.
        erl_phonenumber.setEditinfo(phonenumber);
        tv_getverfication= (TextView) findView(ParentCenterResources.IdResources.tv_getverfication);
        tv_register= (TextView) findView(ParentCenterResources.IdResources.tv_register);
        erl_phonenumber.setEditinfoEnable(false);
        erl_phonenumber.setIvdeleteVisibility(View.GONE);
        initOnClick();
    }

    private void initOnClick() {
        tv_getverfication.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==ParentCenterResources.IdResources.tv_getverfication){

            // A new CheckVcDialog is built only when none is showing, so repeated taps do not
            // stack dialogs; the code request goes out only after the dialog reports a pass.
            if (dialog == null||!dialog.isShowing()) {
                dialog = new CheckVcDialog(getActivity(), new CheckVcDialog.CheckPassListener() {
                    @Override
                    public void checkPass() {
                        presenter.sentVerfication(phonenumber);
                    }
                });
                dialog.show();
            }


        }
        else if(v.getId()==ParentCenterResources.IdResources.tv_register){
            AnalyticsManager.getInstance().sendEvent("D36557E2447AAF70BC7ED4E19FA41268", "按钮点击");  //统计按钮点击
            // Whitespace-only input counts as empty here, but the value passed to register is the
            // untrimmed text.
            if(!TextUtils.isEmpty(erl_verfication.getEditinfoString().trim())) {
                presenter.register(phonenumber,password, erl_verfication.getEditinfoString());

            }
            else{
                ToastUtil.show("请输入验证码");
            }
        }

    }

    @Override
    public void showLoding(String msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void sentVerfication() {
        // With time at 60 the label reads 60s at once and the first tick arrives one second later,
        // showing 59s.
        tv_getverfication.setEnabled(false);
        tv_getverfication.setText(time+"s");
        handler.sendEmptyMessageDelayed(0,1000);
    }

    @Override
    public void registerSuccess() {
        progressDialog.dismiss();
        ToastUtil.show("注册成功");

        getActivity().finish();
    }

    @Override
    public void registerFail(String tips) {

        // An empty tip is treated as a network failure, so the generic network message is shown
        // instead.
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
        // Drops queued ticks so the handler stops updating the button once the fragment is
        // destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:

                    // Removes any other queued tick so only one countdown chain stays active even
                    // if the countdown was started twice.
                    if(hasMessages(0))
                    {
                        removeMessages(0);
                    }
                    // Worked through from 60: ticks show 59s down to 1s, and the tick that brings
                    // time to 0 restores the label, re-enables the button and resets time to 60,
                    // locking the button for about 60 seconds.
                    time--;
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
