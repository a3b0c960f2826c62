/*
 * Receives Umeng authorization callbacks for ShareUtil and only logs them: completion, error and
 * cancel each write one line, and start does nothing.
 */
package com.jalnoren.plugin.umengshare.share;

import com.jalnoren.utils.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Authorize listener; logs the result, the platform keeps the authorization for later user info.
 */
class OauthVerifyListener implements UMAuthListener {
    final ShareUtil shareUtil;

    OauthVerifyListener(ShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        // Only the platform is logged; the action code and the returned map are not.
        Logger.log("umeng share util onAuthComplete", "arg0===" + share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        // Logs the throwable's string form, not the platform.
        Logger.log("umeng share util onAuthError", "arg1===" + throwable);
    }

    /**
     * Logs only the platform that was cancelled.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        Logger.log("umeng share util onAuthCancel", "arg0===" + share_media);
    }
}
