/*
 * Bridges the end of a rest ad's sound-zip unzip back to RestAdLoader. The unzipped bean is marked
 * as having its sound ready, which completes the ad if its image is already done.
 */
package com.jalnoren.plugin.babybusad.ad.handler;

import com.jalnoren.plugin.babybusad.bean.ADDetailBean;

/**
 * 解压结果处理
 */
class UnzipResultListener extends AdLoader.AdUnzipCallback {
    final ZipResourceListener zipResourceListener;

    UnzipResultListener(ZipResourceListener zipResourceListener) {
        // The enclosing instance for the inner AdUnzipCallback is the loader reached through the
        // zip listener.
        zipResourceListener.owner.super();
        this.zipResourceListener = zipResourceListener;
    }

    @Override
    public void onUnzipped(ADDetailBean bean) {
        // 广告下载完成
        zipResourceListener.owner.onSoundReady(bean);
    }
}
