/*
 * Listener on the continue text. With a network, or with the ad id in the disk cache, it opens the
 * video directly, skipping tryPlayVideo's mobile-network check. When offline and uncached, it
 * shows a toast and leaves the warning visible.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.view.View;

import com.jalnoren.plugin.parentcenter.data.AccessTokenManager;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.utils.ToastUtil;

class VideoReplayClickListener implements View.OnClickListener {
    final VideoDialog dialog;

    VideoReplayClickListener(VideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!AdUtils.isNetworkAvailable(dialog.context) && !AccessTokenManager.containsKey(dialog.adBean.getAd_id())) {
            ToastUtil.showToast("网络不给力！请检查网络设置");
            return;
        }
        dialog.openVideoActivity();
        // Hidden only after openVideoActivity returns, so the warning also disappears for types
        // other than "4" that open nothing.
        dialog.netPlayLayout.setVisibility(View.GONE);
    }
}
