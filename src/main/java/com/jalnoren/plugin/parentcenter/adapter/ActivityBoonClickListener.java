/*
 * Handles taps on normal activity rows. It logs an analytics event with the bean id, then type "2"
 * opens WebViewActivity with the url and image, type "3" opens the post detail through the
 * adapter, and an empty or other type opens nothing.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;

class ActivityBoonClickListener implements View.OnClickListener {

    final ActivityBoonBean bean;
    final ActivityBoonAdapter adapter;

    ActivityBoonClickListener(ActivityBoonAdapter adapter, ActivityBoonBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String type = bean.getType();
        // Sent before the type check, so every tap is counted, even when nothing opens.
        AnalyticsManager.getInstance().sendEvent("028fdbe8fe28411881b716050c423f9f", bean.getId());
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "2":
                    Intent intent = new Intent(adapter.context, WebViewActivity.class);
                    // The url goes under the key that WebViewActivity reads from
                    // ParentCenterConstants.
                    intent.putExtra(ParentCenterConstants.webActivityKey, bean.getUrl());
                    intent.putExtra("imgurl", bean.getImg());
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
