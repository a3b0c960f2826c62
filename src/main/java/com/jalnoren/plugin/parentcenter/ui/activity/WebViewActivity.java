/*
 * Opens the URL passed in the extra named by ParentCenterConstants.webActivityKey in the X5
 * WebView. The page's title is shown in the header, and the back icon closes the screen.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the page of the extra "web_activity" (the user agreement, list links, ad pages) in the X5
 * WebView, as the WeChat tab does.
 */
public class WebViewActivity extends BaseFragmentActivity {

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_webview, null);
    }

    @Override
    protected void initData() {
        super.initData();
        final WebView webview = (WebView) findView(ParentCenterResources.IdResources.webview);
        // The header follows the loaded page: each title the page reports replaces the text in
        // tv_title.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ((TextView) findView(ParentCenterResources.IdResources.tv_title)).setText(title);
            }
        });
        final String url = getIntent().getStringExtra(ParentCenterConstants.webActivityKey);
        // The URL is loaded as given, without any check.
        webview.loadUrl(url);
        findView(ParentCenterResources.IdResources.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole screen rather than going back in the page's history.
                finish();
            }
        });
    }
}
