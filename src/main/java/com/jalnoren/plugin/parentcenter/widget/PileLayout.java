package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of avatars, each overlapping the one before it by a third of its width.
 */
public class PileLayout extends LinearLayout {

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The first child keeps its margin. Each later child overlaps the one before it.
        if (getChildCount() > 1) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Only a fixed width counts, because match_parent and wrap_content are negative and
            // give no overlap. A child 90 px wide gets a margin of -30.
            params.leftMargin = -Math.max(0, params.width) / 3;
        }
    }
}
