/*
 * Base for portrait screens that share one parent layout: a title bar with back button, title text
 * and a right-hand slot, a shadow view under it, and a content frame. init fills the title from
 * getTitleResId and inflates getContentLayoutResId into the content frame; the subclass supplies
 * both ids. The back button runs through goBack to finish, which ends with a fade transition.
 */
package com.jalnoren.widgets;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.bbada000.ResourceIds;
import com.jalnoren.plugin.bbada000.ResourceIds.Anim;
import com.jalnoren.plugin.bbada000.ResourceIds.Layout;

public abstract class BaseContentActivity extends BaseActivity {

    protected TextView titleView;
    protected FrameLayout contentContainer;
    protected FrameLayout titleRightContainer;
    protected View contentView;
    private ImageView backButton;
    private View shadowView;

    @Override
    protected void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void init() {
        super.init();
        // 标题栏返回按钮、标题及右侧容器
        backButton = findView(ResourceIds.Id.iv_back);
        titleView = findView(ResourceIds.Id.tv_title);
        titleRightContainer = findView(ResourceIds.Id.fl_title_right);
        contentContainer = findView(ResourceIds.Id.fl_content);
        // The layout is inflated without a parent, so the layout_ attributes on its root are
        // ignored, and addView then gives it the frame's default layout params.
        contentView = View.inflate(this, getContentLayoutResId(), null);
        contentContainer.addView(contentView);
        shadowView = findView(ResourceIds.Id.v_shadow);
        titleView.setText(getTitleResId());
        // The back button goes through BackClickListener, so a subclass that overrides goBack
        // changes what the button does as well.
        backButton.setOnClickListener(new BackClickListener(this));
    }

    // 打开标题栏阴影View
    public void showShadow() {
        shadowView.setVisibility(View.VISIBLE);
    }

    // 隐藏标题栏阴影View
    public void hideShadow() {
        shadowView.setVisibility(View.GONE);
    }

    // 用户点击返回键时的操作
    public void goBack() {
        finish();
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, Layout.act_bb_parent, null);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs right after super.finish so the fade replaces the default closing animation,
        // including when the screen is closed through goBack.
        overridePendingTransition(Anim.fade_in, Anim.fade_out);
    }

    // 获取标题栏标题
    protected abstract int getTitleResId();

    // 获取内容区域布局资源ID
    protected abstract int getContentLayoutResId();

}
