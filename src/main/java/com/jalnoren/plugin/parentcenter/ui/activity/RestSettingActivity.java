/*
 * Hosts a RestSettingFragment under the shared activity_common title bar with the title "休息设置".
 * The back arrow finishes the activity without setting a result.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.RestSettingFragment;

public class RestSettingActivity extends BaseFragmentActivity {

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
        tv_title.setText("休息设置");
        loadFragment(new RestSettingFragment());
        // The listener is attached inline after loadFragment; this screen has no separate
        // initOnClick method.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
