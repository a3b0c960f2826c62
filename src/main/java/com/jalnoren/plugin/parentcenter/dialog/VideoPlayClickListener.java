/*
 * Handles a tap on the video preview. It reports the click event and records the click
 * unconditionally, then blocks playback with a toast only when there is no network and the ad id
 * is not in the disk cache; otherwise it defers to VideoDialog.tryPlayVideo.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.view.View;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.plugin.parentcenter.data.AccessTokenManager;
import com.jalnoren.plugin.parentcenter.data.ParentCenterManager;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.utils.ToastUtil;

class VideoPlayClickListener implements View.OnClickListener {
    final VideoDialog dialog;

    VideoPlayClickListener(VideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().sendEventWithLevels("F85F2390E75C1B6D4F0CDFED82EB24CF", "视频链接", dialog.adBean.getAd_id());
        ParentCenterManager.recordAdClick(dialog.adBean.getAd_id());
        // A cached ad can play offline; with a network available, playback still goes through the
        // mobile-network check in tryPlayVideo.
        if (!AdUtils.isNetworkAvailable(dialog.context) && !AccessTokenManager.containsKey(dialog.adBean.getAd_id())) {
            ToastUtil.showToast("网络不给力！请检查网络设置");
            return;
        }
        dialog.tryPlayVideo();
    }
}
