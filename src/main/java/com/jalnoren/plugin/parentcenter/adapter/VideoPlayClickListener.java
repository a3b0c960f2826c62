/*
 * Handles taps on a video ad row. On mobile data with no stored AccessTokenManager entry for the
 * id, it only switches the row to its continue prompt and leaves playback to
 * ContinuePlayClickListener. Otherwise it does the same network check, click record and type "4"
 * launch of AdVideoActivity as that listener.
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

class VideoPlayClickListener implements View.OnClickListener {

    final int position;
    final ActivityBoonBean bean;
    final ActivityBoonAdapter adapter;

    VideoPlayClickListener(ActivityBoonAdapter adapter, ActivityBoonBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Example: on mobile data, an id with a stored entry plays at once, while one without an
        // entry gets the prompt first.
        if (!AccessTokenManager.containsKey(bean.getId()) && AdUtils.isMobileNetwork()) {
            bean.setPlaytype(2);
            // Rebinds the row at its bind-time position, where playtype 2 shows the continue
            // overlay.
            adapter.notifyItemChanged(position);
        } else {

            // Reached on a non-mobile network or with a stored entry, and blocked only when there
            // is no connection and no entry.
            if (!AdUtils.isNetworkConnected(adapter.context) && !AccessTokenManager.containsKey(bean.getId())) {
                ToastUtil.show("网络不给力！请检查网络设置");
            } else {
                String type = bean.getType();
                // Recorded for any type, but only type "4" opens the player.
                ParentCenterManager.recordAdClick(bean.getId());
                if ("4".equals(type)) {
                    AnalyticsManager.getInstance().sendEventWithLevels("5CD1F8424AB8F1EB202A1E5DF032BCCB", "视频链接", bean.getId());
                    Intent intent = new Intent(adapter.context, AdVideoActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("Adid", bean.getId());
                    intent.putExtra("video_type", bean.getVideo_type());
                    intent.putExtra("ad_type", bean.getAd_type());
                    // The Activity cast for the transition needs the adapter's context to be an
                    // Activity.
                    adapter.context.startActivity(intent);
                    ((Activity) adapter.context).overridePendingTransition(0, 0);
                }
            }
        }
    }
}
