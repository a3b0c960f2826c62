// Stand-in for lcodecore TwinklingRefreshLayout (not served by Maven Central): a vertical layout with the header
// view above the content, in view at rest so a tap on it stands in for the pull-down. startRefresh() starts the
// header's animation and calls the listener; finishRefreshing() resets the header.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TwinklingRefreshLayout extends LinearLayout {
    private IHeaderView header;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean refreshing;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeaderView(IHeaderView header) {
        this.header = header;
        View view = header.getView();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /**
     * Ignored in this stub, which has no load-more footer; the library's setting turns pull-up
     * loading on or off.
     */
    public void setEnableLoadmore(boolean enable) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (!enableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (header != null) {
            header.reset();
        }
    }
}
