// Stand-in for lcodecore TwinklingRefreshLayout's header contract (not served by Maven Central): the view shown
// above the content while refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void startAnim();

    void reset();
}
