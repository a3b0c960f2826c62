package com.jalnoren.plugin.parentcenter.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugins.pao.UmengSharePao;

/**
 * Shows the page of the extra "web_activity" (the user agreement, list links). An activity page with an
 * image ("imgurl") can be shared with that image; an ad's page ("adType" 1 list / 2 popup, "Adid") cannot.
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
        final String image = getIntent().getStringExtra("imgurl");
        if (!TextUtils.isEmpty(image) && getIntent().getIntExtra("adType", 0) == 0) {
            View share = findView(ParentCenterResources.IdResources.iv_share);
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDataBean bean = new ShareDataBean();
                    bean.setUrl(url);
                    bean.setImageUrl(image);
                    bean.setWebViewTitle(webview.getTitle());
                    UmengSharePao.openShare("0", new Gson().toJson(bean), false);
                }
            });
        }
        findView(ParentCenterResources.IdResources.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
