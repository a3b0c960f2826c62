/*
 * Click handler for the banner close button; each click is forwarded to AdSwitch.onCloseClicked.
 */
package com.jalnoren.ads;

import android.view.View;

import com.jalnoren.dialog.AdSwitch;

class CloseBannerClickListener implements View.OnClickListener {

    final BannerAdManager manager;

    CloseBannerClickListener(BannerAdManager manager) {

        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        AdSwitch.onCloseClicked();
    }
}
