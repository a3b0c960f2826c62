/*
 * Hosts the parent center web page in a Tencent X5 WebView, with a progress bar and the base
 * fragment's error frame for failed loads. initViews configures the WebView once, then
 * reloadWebview installs the clients and loads the home URL from ApiConfig; the retry button and
 * onBtuClick call reloadWebview again. Page JavaScript reaches the app through an object
 * registered as "android", whose turnWechat hands a message to WeChat. No presenter is used:
 * initPresenter returns null.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.util.ApiConfig;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 家长中心的网页容器
 */
public class WechatFragment extends BaseFragment {

    private WebView webview;
    ProgressBar pb_state;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_wechat);
        initializationData();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        webview = (WebView) findView(ParentCenterResources.IdResources.webview);
        pb_state = (ProgressBar) findView(ParentCenterResources.IdResources.pb_state);
        initWebView();
        reloadWebview();
    }


    /**
     * The cache mode is fixed from network state at setup. Online, pages load normally. Offline,
     * cached copies are preferred even if stale, with the network as fallback.
     */
    private void initWebView() {
        if (AdUtils.isNetworkAvailable(getActivity())) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        // JavaScript must be enabled for page script to call the "android" bridge registered
        // below.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setVerticalScrollBarEnabled(false);//设置垂直滚动条不显示
        /**
         *参数1：javascript回调java的方法所在类的对象
         *参数2：暴露的名称
         */
        webview.addJavascriptInterface(new JavaScriptObject(getActivity()), "android");
    }

    private void reloadWebview() {
        // Hides the error frame before loading so a retry starts from the content view; the
        // clients are replaced on every reload.
        showContentFrame();
        webview.setWebChromeClient(new ReWebChomeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links ending in .apk, or whose scheme does not start with "http", go to the
                // system as a browsable VIEW intent instead of loading. A failure to start it,
                // such as no app for the scheme, is ignored. Returning true keeps the WebView on
                // its current page.
                if (url.endsWith(".apk") || (!url.startsWith("http") && !url.startsWith("https"))) {
                    //点击下载的
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                // Any other link resets and shows the progress bar, which ReWebChomeClient hides
                // again at 100.
                pb_state.setProgress(0);
                pb_state.setVisibility(View.VISIBLE);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Replaces the engine's error page with an empty document, then shows the
                // fragment's error frame.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                showGlobalErrorFrame();
            }

        });
        String url = ApiConfig.getUrl(ParentCenterConstants.ApiPaths.fetchHomePath);
        webview.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复WebView
        webview.onResume();
        // The page event is sent on every resume, not only on the first display.
        AnalyticsManager.getInstance().sendEvent("F302A5949D3F287364E9699255118D45");
    }

    @Override
    public void onPause() {
        super.onPause();
        //在Web执行动画时，调用此方法可以减少CPU的功耗。
        webview.onPause();

    }

    /**
     * Reloads only while the error frame is showing and the network is available; otherwise only
     * the base handler runs.
     */
    @Override
    public void onBtuClick() {
        super.onBtuClick();
        if (globalErrorFrame.getVisibility() == View.VISIBLE && AdUtils.isNetworkAvailable(App.get())) {
            reloadWebview();
        }
    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void onGlobalTryButtonClick() {
        super.onGlobalTryButtonClick();
        reloadWebview();
    }


    /**
     * Feeds the page's load progress, 0 to 100, into pb_state and hides the bar once loading
     * reaches 100.
     */
    public class ReWebChomeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pb_state.setProgress(newProgress);
            if (newProgress >= 100) {
                pb_state.setVisibility(View.GONE);
            }
        }
    }


    public class JavaScriptObject {
        Activity activity;

        public JavaScriptObject(Activity activity) {
            this.activity = activity;
        }


        /**
         * Page script calls this as android.turnWechat(message). It sends a click event first. If
         * WeChat is installed, it passes the message to it and opens the app; otherwise it shows a
         * toast asking the user to install WeChat.
         */
        @JavascriptInterface
        public void turnWechat(String message) {

            AnalyticsManager.getInstance().sendEvent("02B44E8DB7484496EF2B44C09834A3DC");

            if (AdUtils.isWechatInstalled(WechatFragment.this.getActivity())) {
                AdUtils.sendToWechat(WechatFragment.this.getActivity(), message);

                AdUtils.openWechat(WechatFragment.this.getActivity());
            } else {
                Toast.makeText(WechatFragment.this.getActivity(), "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
