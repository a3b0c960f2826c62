/*
 * After a welcome zip is unzipped, records the folder time first and then accepts the ad, so the
 * record exists before the sequence moves on.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 描述：解压完成后记录文件时间，并处理下一条广告
 * <p>
 */
class WelcomeAdUnzipCallback extends AdLoader.AdUnzipCallback {

    final WelcomeAdListener parent;

    WelcomeAdUnzipCallback(WelcomeAdListener listener) {
        listener.owner.super();
        parent = listener;
    }

    @Override
    public void onUnzipped(ADDetailBean bean) {
        parent.owner.saveFileTime(bean, bean.getFolderPath());
        parent.owner.acceptAd();
    }
}
