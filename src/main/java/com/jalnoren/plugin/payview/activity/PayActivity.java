/*
 * Runs the paid ad-removal screen: the pay button is enabled only while the agreement box is
 * checked, a click starts a billing request for the remove_ads product, and the outcome arrives
 * through the PayListener callbacks. Each step is logged under one analytics event, with a label
 * naming the step. On success it stores ad_removed, opens the success screen and finishes; the
 * back key and the close button both post ExitDialogRunnable instead of leaving directly.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.billing.BillingService;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.plugin.payview.listener.PayListener;
import com.jalnoren.utils.CacheUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.widgets.BaseActivity;

/**
 * @Description 付费去广告页面：同意协议后才能支付；离开前确认；支付成功记下 ad_removed 并打开去广告成功页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, PayListener {

    private RelativeLayout rootLayout;
    private CheckBox agreementBox;
    private TextView payButton;
    private TextView closeButton;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.act_pay, null);
    }

    @Override
    protected void initData() {
        rootLayout = findView(R.id.rl_pay_root);
        agreementBox = findView(R.id.cb_pay_agreement);
        payButton = findView(R.id.tv_pay_button);
        closeButton = findView(R.id.tv_pay_close);
    }

    @Override
    protected void initView() {
        // Uses the views found in initData, so it relies on initData having run first.
        initRootView(rootLayout);
        // Applies the checkbox's starting state, so the button starts disabled and faded if the
        // box is unchecked.
        onAgreementChecked(agreementBox.isChecked());
        // The from extra names the entry point; without it the label ends in "null".
        logEvent("页面展示 " + getIntent().getStringExtra("from"));
    }

    @Override
    protected void initListener() {
        agreementBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * 同一个付费去广告事件，标签说明是哪一步
     */
    void logEvent(String label) {
        AnalyticsManager.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", label);
    }

    void onAgreementChecked(boolean isChecked) {
        payButton.setEnabled(isChecked);
        // A disabled button is drawn at half opacity.
        payButton.setAlpha(isChecked ? 1f : 0.5f);
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            logEvent("支付点击");
            // The outcome comes back to this activity through onSuccess, onCancel, onFailure or
            // onError.
            BillingService.pay("remove_ads", this);
        } else if (v == closeButton) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it posts ExitDialogRunnable on the main looper, and the
        // close button takes the same path.
        new Handler(getMainLooper()).post(new ExitDialogRunnable(this));
    }

    @Override
    public void onSuccess(String s) {
        logEvent("支付成功");
        // Stored as the string "1" under the key ad_removed.
        CacheUtil.putString("ad_removed", "1");
        ToastUtil.show(getString(R.string.pay_success));
        startActivity(new Intent(this, RemoveSuccessActivity.class));
        // Finishing removes this screen, so going back from the success screen does not return
        // here.
        finish();
    }

    @Override
    public void onCancel() {
        logEvent("支付取消");
    }

    @Override
    public void onFailure(String s) {
        logEvent("支付失败");
        ToastUtil.show(getString(R.string.pay_failed));
    }

    @Override
    public void onError(String s) {
        // An error is handled exactly like a failure: the same log label and the same toast.
        onFailure(s);
    }
}
