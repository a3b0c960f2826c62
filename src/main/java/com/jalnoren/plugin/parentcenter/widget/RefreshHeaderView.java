/*
 * Acts as the pull-to-refresh header: a centered TextView that shows a refreshing message while
 * loading and the pull prompt after reset.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * The boon list's pull-to-refresh header: a line of text while it loads.
 */
public class RefreshHeaderView extends TextView implements IHeaderView {

    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The 24 px top and bottom padding is in raw pixels, not scaled by density.
        setPadding(0, 24, 0, 24);
        // Starts out showing the pull prompt.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        setText("正在刷新...");
    }

    @Override
    public void reset() {
        setText("下拉刷新");
    }
}
