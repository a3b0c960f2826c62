// Stand-in for lcodecore TwinklingRefreshLayout's listener (not served by Maven Central).
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
