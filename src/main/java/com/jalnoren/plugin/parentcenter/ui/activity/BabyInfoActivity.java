/*
 * Hosts a BabyInfoFragment under the shared activity_common title bar. initData sets the title to
 * the baby-info string and wires the back arrow to finish. It then hands a new fragment to
 * loadFragment.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.BabyInfoFragment;

/**
 * 宝宝信息
 */
public class BabyInfoActivity extends BaseFragmentActivity {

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
        // The title comes from a string resource id rather than a literal, unlike the screens that
        // pass Chinese text directly.
        tv_title.setText(ParentCenterResources.StringResources.mine_babyinfo);
        initOnClick();
        // A new BabyInfoFragment is created on every initData call; no instance is kept in a
        // field.
        loadFragment(new BabyInfoFragment());
    }


    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
