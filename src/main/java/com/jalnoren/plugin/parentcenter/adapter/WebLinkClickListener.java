/*
 * Handles taps on image ad rows. It records the ad click, then type "2" sends an analytics event
 * and opens WebViewActivity, type "3" opens the post detail through the adapter, and an empty or
 * other type opens nothing.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.data.ParentCenterManager;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;

class WebLinkClickListener implements View.OnClickListener {

    final ActivityBoonBean bean;
    final ActivityBoonAdapter adapter;

    WebLinkClickListener(ActivityBoonAdapter adapter, ActivityBoonBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String type = bean.getType();
        // Recorded before the type check, so every tap counts as an ad click.
        ParentCenterManager.recordAdClick(bean.getId());
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "2":
                    // Only the type "2" path sends this event; type "3" sends none.
                    AnalyticsManager.getInstance().sendEventWithLevels("5CD1F8424AB8F1EB202A1E5DF032BCCB", "web链接", bean.getId());
                    Intent intent = new Intent(adapter.context, WebViewActivity.class);
                    intent.putExtra(ParentCenterConstants.webActivityKey, bean.getUrl());
                    intent.putExtra("imgurl", bean.getImg());
                    // adType 1 and Adid are added here but not on the type "2" path of
                    // ActivityBoonClickListener.
                    intent.putExtra("adType", 1);
                    intent.putExtra("Adid", bean.getId());
                    adapter.context.startActivity(intent);
                    break;
                case "3":
                    adapter.openPostInfo(bean);
                    break;
                default:
                    break;
            }
        }
    }
}
