/*
 * Opens a QQ chat from the removal success screen. It sends the analytics event key also used on
 * the tip page, adding a label that names this page, and takes the QQ target from the tip_qq
 * string.
 */
package com.jalnoren.plugin.payview.activity;

import android.view.View;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.dialog.AppFlow;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.utils.BackgroundExecutor;

/**
 * @Description QQ的点击事件监听器
 */
class ShareQqClickListener implements View.OnClickListener {

    final RemoveSuccessActivity activity;

    ShareQqClickListener(RemoveSuccessActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().sendEvent("8CB94C6D0D4C01C9CAE56691C549C6BD", "移除成功页面事件");
        AppFlow.openQq(activity, BackgroundExecutor.getString(R.string.tip_qq));
    }
}
