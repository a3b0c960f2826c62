/*
 * Lays out items in a grid with the given number of columns and always reports that vertical
 * scrolling is impossible.
 */
package com.jalnoren.plugin.babybusbox.act;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class EnjoyLayoutManager extends GridLayoutManager {

    EnjoyLayoutManager(LocalBoxActivity activity, Context context, int num) {
        super(context, num);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
