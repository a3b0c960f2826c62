// Stand-in for support-v7 LinearLayoutManager: a vertical list, one item per row (see RecyclerView).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
