/*
 * Handles the continue button that a video row shows when playtype is 2. Unlike
 * VideoPlayClickListener, it skips the mobile-network check and goes straight to playback. The ad
 * click is recorded for any type, but only type "4" opens AdVideoActivity.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.data.AccessTokenManager;
import com.jalnoren.plugin.parentcenter.data.ParentCenterManager;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.utils.ToastUtil;

class ContinuePlayClickListener implements View.OnClickListener {

    final ActivityBoonBean bean;
    final ActivityBoonAdapter adapter;

    ContinuePlayClickListener(ActivityBoonAdapter adapter, ActivityBoonBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Playback is blocked only when there is no connection and AccessTokenManager holds no
        // entry for this id; a stored entry lets it start offline.
        if (!AdUtils.isNetworkConnected(adapter.context) && !AccessTokenManager.containsKey(bean.getId())) {
            ToastUtil.show("网络不给力！请检查网络设置");
        } else {
            // Back to 0, so a later bind of this row shows the play icon again.
            bean.setPlaytype(0);
            String type = bean.getType();
            ParentCenterManager.recordAdClick(bean.getId());
            if ("4".equals(type)) {
                AnalyticsManager.getInstance().sendEventWithLevels("5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", bean.getId());
                Intent intent = new Intent(adapter.context, AdVideoActivity.class);
                intent.putExtra("url", bean.getUrl());
                intent.putExtra("Adid", bean.getId());
                intent.putExtra("video_type", bean.getVideo_type());
                intent.putExtra("ad_type", bean.getAd_type());
                // The transition is turned off right after start, which needs the adapter's
                // context to be an Activity.
                adapter.context.startActivity(intent);
                ((Activity) adapter.context).overridePendingTransition(0, 0);
            }
        }
    }
}
