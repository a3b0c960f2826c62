/*
 * Hosts a PhoneLoginFragment under the shared activity_common title bar with the title "手机号登录".
 * The back arrow sends an analytics event and then finishes the activity.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PhoneLoginFragment;

/**
 * 手机号登录
 **/
public class PhoneLoginActivity extends BaseFragmentActivity implements View.OnClickListener {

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
        tv_title.setText("手机号登录");
        // The fragment is loaded before the click listener is attached; neither step depends on
        // the other.
        loadFragment(new PhoneLoginFragment());
        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through with
        // no effect.
        if (v.getId() == ParentCenterResources.IdResources.iv_back) {
            AnalyticsManager.getInstance().sendEvent("B2EB0313017D1F9EBE6E2AFD2C2533E3", "返回点击");
            finish();
        }
    }
}
