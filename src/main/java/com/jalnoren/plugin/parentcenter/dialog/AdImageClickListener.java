/*
 * Handles a tap on the ad image. It sends an analytics event, records the click with
 * ParentCenterManager, and opens WebViewActivity with the bean's url, image, id and ad type 2 when
 * the bean type is "2". It then dismisses the dialog whichever branch ran.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.data.ParentCenterManager;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;

class AdImageClickListener implements View.OnClickListener {
    final AdDialog adDialog;

    AdImageClickListener(AdDialog dialog) {
        adDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The same event id literal is sent by VideoPlayClickListener, which passes a different
        // second argument.
        AnalyticsManager.getInstance().sendEventWithLevels("F85F2390E75C1B6D4F0CDFED82EB24CF", "web链接", adDialog.adBean.getAd_id());
        Intent intent;
        String adType = adDialog.adBean.getType();
        ParentCenterManager.recordAdClick(adDialog.adBean.getAd_id());
        // A null or empty type, or any type other than "2", skips navigation but still records the
        // click and dismisses.
        if (!TextUtils.isEmpty(adType)) {
            switch (adType) {
                case "2":// Webview
                    intent = new Intent(adDialog.context, WebViewActivity.class);
                    intent.putExtra(ParentCenterConstants.webActivityKey, adDialog.adBean.getUrl());
                    intent.putExtra("imgurl", adDialog.adBean.getImg());
                    intent.putExtra("adType", 2);
                    intent.putExtra("Adid", adDialog.adBean.getAd_id());
                    adDialog.context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        adDialog.dismiss();
    }
}
