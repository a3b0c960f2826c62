/*
 * A grid layout manager with the given span count whose vertical scrolling is switched off, so the
 * grid never scrolls vertically by itself.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

//不滚动自适应
class NoScrollGridLayoutManager extends GridLayoutManager {

    final RemoveSuccessActivity activity;

    NoScrollGridLayoutManager(RemoveSuccessActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity= activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
