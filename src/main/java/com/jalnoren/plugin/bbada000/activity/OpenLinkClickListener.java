/*
 * Click handler for in-house app ads. It passes the activity's appkey, name and url extras to
 * openTarget, reading them at click time rather than at construction.
 */
package com.jalnoren.plugin.bbada000.activity;

import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
    final GdtNativeAdActivity activity;

    OpenLinkClickListener(final GdtNativeAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.openTarget(activity.appKey, activity.adName, activity.linkUrl);
    }
}
