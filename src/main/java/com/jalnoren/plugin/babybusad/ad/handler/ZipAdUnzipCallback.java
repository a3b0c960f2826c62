/*
 * After an unlock zip is unzipped, records the folder time and then accepts the ad through its
 * handler, letting the next candidate start.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 描述：解压完成后记录文件时间，并处理下一条广告
 * <p>
 */
class ZipAdUnzipCallback extends AdLoader.AdUnzipCallback {
    final ZipAdListener parent;

    ZipAdUnzipCallback(ZipAdListener listener) {
        listener.owner.super();
        parent = listener;
    }

    @Override
    public void onUnzipped(ADDetailBean bean) {
        parent.owner.saveFileTime(bean, bean.getFolderPath());
        parent.owner.acceptAd();
    }
}
