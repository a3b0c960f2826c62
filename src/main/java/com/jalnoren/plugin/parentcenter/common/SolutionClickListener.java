/*
 * Opens SolutionActivity from the activity held by DefaultGlobalView when the underlined solution
 * text is clicked.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.content.Intent;
import android.view.View;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.SolutionActivity;

class SolutionClickListener implements View.OnClickListener {
    final DefaultGlobalView owner;

    SolutionClickListener(DefaultGlobalView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The event is sent only for a ParentCenterActivity host; the launch happens for any host.
        if (owner.activity instanceof ParentCenterActivity) {
            AnalyticsManager.getInstance().sendEvent("3831BF629A894446C8B940DE85B47978",
                    "\u67e5\u770b\u89e3\u51b3\u65b9\u6848");
        }

        Intent intent = new Intent(owner.activity, SolutionActivity.class);
        owner.activity.startActivity(intent);
    }
}
