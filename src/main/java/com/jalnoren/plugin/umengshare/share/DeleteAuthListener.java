/*
 * Auth listener passed to ShareUtil's delete-authorization request. Every callback is empty, so a
 * delete's success, failure or cancellation is not stored or reported, and callers get no signal
 * whether the removal went through.
 */
package com.jalnoren.plugin.umengshare.share;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class DeleteAuthListener implements UMAuthListener {
    final ShareUtil shareUtil;

    DeleteAuthListener(ShareUtil shareUtil) {
        this.shareUtil = shareUtil;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {

    }
}
