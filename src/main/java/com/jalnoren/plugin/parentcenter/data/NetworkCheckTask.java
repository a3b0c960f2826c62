/*
 * Runnable that ParentCenterManager.checkImageThenFetchAutograph submits to the APK thread pool.
 * It runs the blocking reachability probe off the calling thread and requests a new signing key
 * only when the probe reports the resolved address unreachable.
 */
package com.jalnoren.plugin.parentcenter.data;

import com.jalnoren.plugin.parentcenter.util.AdUtils;

class NetworkCheckTask implements Runnable {
    final ParentCenterManager owner;

    NetworkCheckTask(ParentCenterManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 地址无法访问时重新获取签名密钥
        String imageUrl = AdUtils.resolveUrl(ParentCenterConstants.imageUrl);
        if (!owner.isUrlReachable(imageUrl)) {
            owner.fetchAutograph();
        }
    }
}
