/*
 * Hosts a PhoneSMSVerficationFragment under the shared activity_common title bar. Any extras from
 * the starting intent are passed to the fragment as its arguments. The back arrow sends an
 * analytics event and finishes.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.PhoneSMSVerficationFragment;

public class PhoneSMSVerficationActivity extends BaseFragmentActivity implements View.OnClickListener {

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
        tv_title.setText("手机短信验证");
        PhoneSMSVerficationFragment fragment = new PhoneSMSVerficationFragment();
        // Arguments are set only when the intent carries extras; with none, the fragment receives
        // no arguments.
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        loadFragment(fragment);
        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Only iv_back is wired to this listener; the analytics event is sent before finish() is
        // called.
        if (v.getId() == ParentCenterResources.IdResources.iv_back) {
            AnalyticsManager.getInstance().sendEvent("D36557E2447AAF70BC7ED4E19FA41268", "返回点击");
            finish();
        }
    }
}
