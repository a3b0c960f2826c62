/*
 * Opens the url extra in a full-screen WebView with JavaScript on, keeping link navigation inside
 * it and sending page chrome events to WeChatWebChromeClient.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @Description 微信 H5 页面：在 WebView 中打开 intent 的 url
 */
public class WeChatH5Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links in this WebView instead of an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WeChatWebChromeClient(this));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
