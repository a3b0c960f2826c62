/*
 * Receives each page title the WeChat H5 web view reports and tests whether it is non-empty and
 * contains "404", ignoring letter case.
 */
package com.jalnoren.plugin.payview.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeChatWebChromeClient extends WebChromeClient {

    final WeChatH5Activity activity;

    WeChatWebChromeClient(WeChatH5Activity activity) {
        this.activity= activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

        if (!title.isEmpty() && title.toLowerCase().contains("404")) {
            //404标题暂不处理
        }
    }
}
