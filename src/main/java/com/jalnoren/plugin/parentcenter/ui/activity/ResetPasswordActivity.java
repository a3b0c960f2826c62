/*
 * Hosts a ResetPasswordFragment under the shared activity_common title bar. Any intent extras,
 * such as the phone number passed by ForgetPasswordActivity, become the fragment's arguments. The
 * back key and the back arrow both set RESULT_CANCELED and finish, so the caller's result-code-1
 * check does not fire on those paths.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.ResetPasswordFragment;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseFragmentActivity {
    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_common, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(ParentCenterResources.IdResources.iv_back);
        tv_title = (TextView) findView(ParentCenterResources.IdResources.tv_title);
        tv_title.setText("重置密码");
        initOnClick();
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        // The bundle is checked for null because getExtras() returns null when the intent carries
        // no extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        loadFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling runs, the result is marked cancelled and finish is
        // called.
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish() so the caller receives RESULT_CANCELED rather
                // than any earlier result.
                setResult(Activity.RESULT_CANCELED);
                AnalyticsManager.getInstance().sendEvent("22DE7E40DC45EC76C211814BEED6D090", "返回点击");
                finish();
            }
        });
    }
}
