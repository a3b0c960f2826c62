/*
 * Shows an "about" screen for the host app. It inflates the about-us layout and sets the title. It
 * then fills in the logo, app name and version name through AdUtils, using App.getInstance()'s
 * package name for the icon and version. The back arrow finishes the activity.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.util.AdUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseFragmentActivity {

    private ImageView iv_back, iv_logo;
    private TextView tv_title, tv_versionname, tv_appname;

    @Override
    protected View initContentView() {
        // The inflated view is handed back to BaseFragmentActivity as this screen's content; the
        // findView lookups in initData rely on this layout holding every id they ask for.
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_aboutus, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(ParentCenterResources.IdResources.iv_back);
        tv_title = (TextView) findView(ParentCenterResources.IdResources.tv_title);
        iv_logo = (ImageView) findView(ParentCenterResources.IdResources.iv_logo);
        tv_appname = (TextView) findView(ParentCenterResources.IdResources.tv_appname);
        tv_versionname = (TextView) findView(ParentCenterResources.IdResources.tv_versionname);
        tv_title.setText(ParentCenterResources.StringResources.mine_aboutus);
        // Icon and version are looked up for App.getInstance().getPackageName(), so they describe
        // the host application this screen runs in.
        iv_logo.setImageDrawable(AdUtils.getAppIcon(App.getInstance().getPackageName()));
        tv_appname.setText(AdUtils.getAppName());
        tv_versionname.setText(AdUtils.getVersionName(App.getInstance().getPackageName()));
        // Listeners are attached only after iv_back has been assigned above; calling this earlier
        // would hit a null field.
        initOnClick();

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
