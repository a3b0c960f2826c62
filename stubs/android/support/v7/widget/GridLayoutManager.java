// Stand-in for support-v7 GridLayoutManager: spanCount items per row (see RecyclerView).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 is kept here and later treated as 1, unlike the support library,
        // which throws.
        this.spanCount = spanCount;
    }
}
