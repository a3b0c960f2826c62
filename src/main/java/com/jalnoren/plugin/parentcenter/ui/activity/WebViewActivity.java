package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;

/**
 * Shows the page of the extra "web_activity" (the user agreement, list links, ad pages).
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
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ((TextView) findView(ParentCenterResources.IdResources.tv_title)).setText(view.getTitle());
            }
        });
        final String url = getIntent().getStringExtra("web_activity");
        webview.loadUrl(url);
        findView(ParentCenterResources.IdResources.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
