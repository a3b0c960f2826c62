/*
 * Click handler for the overlay's image layer. It calls openLink on the web-view plugin loaded by
 * class name through ReflectUtil, then reports the close event. Any exception is printed and
 * swallowed, so a failed openLink also skips the report.
 */
package com.jalnoren.ads;

import android.view.View;

import com.jalnoren.utils.ReflectUtil;

class RecommendClickListener implements View.OnClickListener {

    final VideoAdOverlay onlineVideo;

    RecommendClickListener(VideoAdOverlay onlineVideo) {

        this.onlineVideo = onlineVideo;
    }

    @Override
    public void onClick(View v) {
        try {
            ReflectUtil.invoke(ReflectUtil.loadPlugin("com.jalnoren.plugin.webview.PluginWebView"),
                    "openLink", "", "com.ralbetec.jalnoren.recommendInter", "", "", 1);
            VideoAdOverlay.getInstance().reportCloseEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
