/*
 * Share-result listener that ShareUtil keeps in shareListener and that every share path registers
 * as its callback. It only logs the platform and, on error, the throwable. Nothing reaches the
 * user or ShareUtil, and onStart does nothing.
 */
package com.jalnoren.plugin.umengshare.share;

import com.jalnoren.utils.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareStatusListener implements UMShareListener {
    final ShareUtil shareUtil;

    ShareStatusListener(ShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Success is only logged; the caller that started the share gets no result.
        Logger.log("umeng share util onResult", "arg0===" + share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Logger.log("umeng share util onError", "arg0===" + share_media);
        Logger.log("umeng share util onError", "arg1===" + throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Logger.log("umeng share util onCancel", "arg0===" + share_media);
    }
}
