/*
 * Runs on the UI thread, posted by VideoAdOverlay.show. It reads the ad type from App preferences
 * and acts only when the value is "native": it asks the showAdmob plugin for a native image,
 * switches adType and calls showVungle2 if show found that plugin prepared, and finally sends an
 * analytics event whose failure is only printed.
 */
package com.jalnoren.ads;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;

class NativeAdRunnable implements Runnable {

    final VideoAdOverlay onlineVideo;

    NativeAdRunnable(VideoAdOverlay onlineVideo) {

        this.onlineVideo = onlineVideo;
    }

    @Override
    public void run() {

        onlineVideo.adNetwork = App.getInstance().preferences.getString("and_google_ad_type");
        if ("native".equals(onlineVideo.adNetwork)) {
            onlineVideo.showAdmob();
            if (onlineVideo.vunglePrepared) {
                onlineVideo.adType = VideoAdOverlay.AdTypeConst.TYPE_VUNGLE;
                onlineVideo.showVungle2();
            }
            try {
                AnalyticsManager.getInstance().sendEvent("5847f8c394aa4fdd84fbe54162d7667a", "native");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
