/*
 * Auth listener for ShareUtil's user-info request. On completion it writes the returned map into
 * the owning ShareUtil's authInfo holder, which getUserInfo then returns. Start, error and cancel
 * do nothing, so a failed request leaves the earlier text in place.
 */
package com.jalnoren.plugin.umengshare.share;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class AuthInfoListener implements UMAuthListener {
    final ShareUtil shareUtil;

    AuthInfoListener(ShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        // The map is kept only as its toString text.
        shareUtil.authInfo.setAuthInfo(map.toString());
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {

    }
}
