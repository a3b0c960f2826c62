/*
 * A GridLayoutManager whose canScrollVertically always returns false, so a RecyclerView using it
 * does not scroll vertically; the activity reference is only stored.
 */
package com.jalnoren.plugin.babybusbox.act;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class LocalBoxGridLayoutManager extends GridLayoutManager {
    final LocalBoxActivity activity;

    LocalBoxGridLayoutManager(LocalBoxActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
