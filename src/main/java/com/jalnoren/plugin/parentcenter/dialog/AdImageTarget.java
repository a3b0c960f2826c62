package com.jalnoren.plugin.parentcenter.dialog;

import android.widget.ImageView;

import com.jalnoren.analytics.AnalyticsManager;

/**
 * Loads the ad image into the view and records an impression only after the image arrives.
 */
class AdImageTarget extends com.b.a.h.b.e {
    final AdDialog adDialog;

    AdImageTarget(AdDialog dialog, ImageView view) {
        super(view);
        adDialog = dialog;
    }

    @Override
    public void do__6(com.b.a.d.d.c.b_2 resource, com.b.a.h.a.c<? super com.b.a.d.d.c.b_2> glideAnimation) {
        // The super call must run first so the image is displayed before the event is sent.
        super.do__6(resource, glideAnimation);
        AnalyticsManager.getInstance().sendEventWithLevels("5C5221DE415146252C63C8F6F4B9F280", "web链接", adDialog.adBean.getAd_id());
    }
}
