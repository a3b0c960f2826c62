/*
 * Shows an advertiser's page in an in-app web view, reports analytics events for the ad, and lets
 * the user share the page or leave it. Launch extras read in initData supply the page address,
 * share image, advertiser and placement. initView configures the web view and its clients and then
 * starts the first load. The first finished page load sends a show event and starts a one-second
 * timer, whose fifth tick sends a stay-time event unless the activity has been closed. Share
 * results arrive on an RxBus topic and are passed into the page's JavaScript, and the page's file
 * uploads go through a picker activity whose result returns to the waiting web view callback.
 */
package com.jalnoren.plugin.babybusad.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bean.ShareActionBean;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.BaseActivity;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.superdo.magina.autolayout.AutoLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.functions.Action1;

/**
 * 自定义广告浏览器
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebAdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every PatchProxy.proxy call in this class checks this field. When a call reports
     * isSupported, the method returns at once, with the proxy's result where it has one, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout rootLayout;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;
    private ImageView shareButton;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Last title the page reported. The JS bridge returns it and share uses it as the share title.
     */
    private String webTitle;
    private RelativeLayout errorLayout;
    /**
     * Pending multi-file upload callback from onShowFileChooser. handleFileChooserResult gives it
     * the result and then clears it.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    /**
     * Request code for the picker started in openFilePicker. onActivityResult ignores results with
     * any other code.
     */
    private static final int fileChooserRequestCode = 10;
    /**
     * Pending single-file callback from the older openFileChooser path. It is used only when
     * uploadCallbacks is null.
     */
    private ValueCallback<Uri> uploadCallback;
    private String advertiser;
    private String adPlace;
    private String position;//广告位置
    private String url;//分享URL
    private String imageUrl;//分享图片
    /**
     * Static, so all instances share it. closeActivity sets it and initWebSettings resets it, and
     * while it is true neither report method sends anything.
     */
    private static boolean finished;
    /**
     * Registration on the "SHARE_ACTION" bus topic. Non-null means this activity is already
     * subscribed, and onDestroy passes it back to unregister.
     */
    private Observable<String> shareObservable;
    /**
     * Static flag that makes startStayTimer act only once. initWebSettings resets it, so each new
     * page set-up can report a show again.
     */
    private static boolean impressionReported;
    private Timer timer;
    /**
     * Seconds counted by StayTimeTask on the timer thread. It is not reset on pause, so counting
     * carries on after resume.
     */
    private int stayTimeSeconds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Subscribing here lets share results for the page arrive from creation until onDestroy
        // unregisters.
        subscribeShareAction();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onResume()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The web view's pause and resume calls pair with onPause, so the page's timers and media
        // follow the activity state.
        if (webView != null) {
            webView.onResume();
        }
        // A non-null timer means the stay-time event is still pending, because StayTimeTask nulls
        // the field after reporting. A fresh timer then continues counting one second after
        // resume. Before the first page finish, or after the report, nothing restarts.
        if (timer != null) {
            timer = new Timer();
            timer.schedule(new StayTimeTask(), 1000, 1000);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onPause()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (webView != null) {
            webView.onPause();
        }
        // Cancelling stops the stay count while the activity is hidden. The field stays set so
        // onResume knows to restart counting.
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDestroy()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The web view is detached from its parent, then destroyed and nulled. Runnables posted
        // later check webView for null and then do nothing.
        if (rootLayout != null && webView != null) {
            rootLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Removes the bus subscription so share results no longer reach this destroyed activity.
        unregisterShareAction();
    }

    @Override
    public void setAutoLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "setAutoLayout()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is designed against a 1920 by 1080 portrait canvas.
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }

    @Override
    public void setScreenRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "setScreenRotation()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View initContentView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        return View.inflate(WebAdActivity.this, R.layout.act_web_ad_layout, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "onActivityResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the picker started by openFilePicker is handled here.
        if (requestCode == fileChooserRequestCode) {
            try {
                // Neither upload path is waiting, so there is no one to deliver a result to.
                if (null == uploadCallback && null == uploadCallbacks) {
                    return;
                }
                Uri result = null;
                // A cancelled picker or a missing intent leaves result null. It is still passed
                // back so the page's upload request completes.
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                // The array callback takes priority. The single callback gets only the intent's
                // data Uri. Each callback is cleared after one delivery so the next chooser can
                // register a new one.
                if (uploadCallbacks != null) {
                    handleFileChooserResult(requestCode, resultCode, intent);
                } else if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "do(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeats the caller's checks, so the method does nothing when called with another code or
        // with no array callback pending.
        if (requestCode != fileChooserRequestCode || uploadCallbacks == null) {
            return;
        }
        // Stays null unless the picker succeeded with an intent, so a cancel reaches the page as a
        // null result.
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive as clip data; with three items the array holds three
                // Uris.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also carries a data string, a single-element array replaces any
                // clip data list. A single pick therefore yields exactly one Uri.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Clearing after delivery keeps an old callback from being called for a later result.
        uploadCallbacks.onReceiveValue(results);
        uploadCallbacks = null;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initData()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Extras are read as given and any of them may be null. A null or empty url means loadUrl
        // loads nothing, and the advertiser comes from the "vertiser" key.
        url = getIntent().getStringExtra("url");
        imageUrl = getIntent().getStringExtra("imageUrl");
        advertiser = getIntent().getStringExtra("vertiser");
        adPlace = getIntent().getStringExtra("adPlace");
        position = getIntent().getStringExtra("position");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootLayout = (RelativeLayout) findView(R.id.rl_root);
        backButton = (ImageView) findView(R.id.iv_back);
        titleView = (TextView) findView(R.id.tv_title);
        closeButton = (ImageView) findView(R.id.iv_close);
        shareButton = (ImageView) findView(R.id.iv_share);
        progressBar = (ProgressBar) findView(R.id.pb_line);
        webView = (WebView) findView(R.id.wv_content);
        errorLayout = (RelativeLayout) findView(R.id.rel_error);
        // Settings and the JS bridge are installed before initWebClients, whose last step starts
        // the page load using the url read by initData.
        initWebSettings();

        initWebClients();

    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initListener()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The error layout takes clicks so that tapping it retries the load.
        errorLayout.setOnClickListener(this);
    }

    private void subscribeShareAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guards against registering twice on the bus, which would deliver each share result
        // twice.
        if (shareObservable != null) {
            return;
        }
        shareObservable = RxBus.get().register("SHARE_ACTION", String.class);
        shareObservable.subscribe(new Action1<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(String jsonText) {
                if (PatchProxy.proxy(new Object[]{jsonText}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each bus message is JSON text parsed into a ShareActionBean. Only messages
                // flagged as coming from the page's JS are passed back to the page.
                final ShareActionBean shareBean = new Gson().fromJson(jsonText, ShareActionBean.class);
                if (shareBean.isShareFromJs()) {
                    // The JavaScript call is posted through UIUtil.runOnUiThread, so the web view
                    // is driven from the UI thread.
                    UIUtil.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The activity may be destroyed before the runnable runs, which leaves
                            // webView null.
                            if (webView == null) {
                                return;
                            }
                            try {
                                // Calls the page's webShareInfo function with the platform and
                                // action as quoted string arguments. Any exception from the call
                                // is ignored.
                                webView.loadUrl("javascript:webShareInfo('" + shareBean.getPlatform() + "','" + shareBean.getAction() + "')");
                            } catch (Exception e) {
                            }

                        }
                    });
                }
            }
        });
    }

    private void handleBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the error page showing there is no page history worth returning to, so back closes
        // the activity.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            closeActivity();
            return;
        }
        // Offline, stepping back through history would fail to load, so back closes the activity
        // here too.
        if (!NetUtil.isNetActive()) {
            closeActivity();
            return;
        }
        // Otherwise back steps through the page history and closes only when no history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            closeActivity();
        }
    }

    private void retryLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network the error page stays and a toast asks the user to check the network.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("请检查网络再重试!");
            return;
        }
        errorLayout.setVisibility(View.GONE);
        // Reloads url, which already carries any scheme prefix the first loadUrl added.
        loadUrl();
    }

    private void initWebSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both flags are static, so they are reset here for this instance before any page loads.
        impressionReported = false;
        finished = false;
        // 配置webview
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Online, the normal cache policy applies. Offline, cached copies are used even when
        // expired, so previously loaded pages can still show.
        if (NetUtil.isNetActive()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 禁止本地文件访问
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 缓存
        webSettings.setAppCacheEnabled(true);
        // 可以自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 支持DOM存储
        webSettings.setDomStorageEnabled(true);
        // 支持放大缩小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 声音播放多媒体播放
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets ad media play without a user tap; this setting exists from API 17.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Exposes a WebJsBridge to the page's JavaScript under the name "activity". It is built
        // with the application context and its reporting flag set to true.
        webView.addJavascriptInterface(new WebJsBridge(App.get(), true), "activity");

    }

    private void initWebClients() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The error layout starts hidden; onReceivedError shows it.
        errorLayout.setVisibility(View.GONE);
        webView.setWebChromeClient(new WebChromeHandler());
        webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, "shouldOverrideUrlLoading(WebView,String)", new Class[]{WebView.class, String.class}, boolean.class);
                if (patchProxyResult.isSupported) {
                    return (boolean) patchProxyResult.result;
                }
                // Any URL not starting with "http", which also covers "https", is handed to
                // another app, for example a "tel:" link. Returning true stops the web view from
                // loading it itself.
                if (!url.startsWith("http") && !url.startsWith("https")) {//非HTTP链接
                    try {
                        // When isCmdStartActivity is true, ShellCmdBuilder launches the view
                        // action through its own command path. Otherwise a plain ACTION_VIEW
                        // intent is started. A failed launch is only logged.
                        if (ShellCmdBuilder.isCmdStartActivity()) {
                            ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataUri(url).execShellCmd();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning false lets the web view load http and https links in place.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "onReceivedError(WebView,int,String,String)", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Loading an empty document replaces the browser's own error page. The error
                // layout is then shown and retries on tap.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, "onPageFinished(WebView,String)", new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs on every page finish, but startStayTimer acts only on the first.
                startStayTimer();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "onReceivedSslError(WebView,SslErrorHandler,SslError)", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 证书无效时不继续加载
                try {
                    // Cancelling stops loading a page whose certificate is invalid. If cancel
                    // throws, the activity closes with the fade animation instead.
                    handler.cancel();
                } catch (Exception e) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, "onDownloadStart(String,String,String,String,long)", new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Download links go to another app through the same two launch paths as non-http
                // links.
                try {
                    if (ShellCmdBuilder.isCmdStartActivity()) {
                        ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataUri(url).execShellCmd();
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity closes after any download request, whether or not the launch
                // succeeded.
                closeActivity();
            }
        });
        loadUrl();
    }

    private void loadUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "byte()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty url loads nothing and leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    private void startStayTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Later page finishes, such as in-page navigation, return here without reporting again.
        if (impressionReported) {
            return;
        }
        // The show event is sent before the flag is set. The flag is set even when reportShow sent
        // nothing.
        reportShow();
        impressionReported = true;
        timer = new Timer();
        StayTimeTask stayTimeTask = new StayTimeTask();
        // The first tick runs at once and then one runs every second. stayTimeSeconds reaches 5 on
        // the fifth tick, about four seconds after the page finished.
        timer.schedule(stayTimeTask, 0, 1000);
    }

    /**
     * Counts seconds on the Timer's thread and sends the stay-time event once the count reaches
     * five.
     */
    private class StayTimeTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            stayTimeSeconds++;
            if (stayTimeSeconds >= 5) {
                LogUtil.e("web发送umeng");
                // reportStayTime runs on the timer thread, not the UI thread. The timer is then
                // cancelled and nulled so onResume does not restart counting.
                reportStayTime();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
    }

    private void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "char()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the stay count so no stay-time event is sent for a page that is closing.
        if (timer != null) {
            timer.cancel();
        }
        // Set before finish so any report call still arriving sees the static flag and sends
        // nothing.
        finished = true;
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 上报广告停留5秒时间
     */
    private void reportStayTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent after closing, without an advertiser, or without a placement.
        if (finished || TextUtils.isEmpty(advertiser) || adPlace == null) {
            return;
        }
        String key = "";
        boolean removePrefix = false;
        // The placement selects the event key. "16" picks a key by position, and "17", "1" and
        // "10" have fixed keys. Any other placement leaves the key empty, so nothing is sent.
        switch (adPlace) {
            case "16":
                key = getPositionEventKey();
                break;
            case "17":
                key = "D50AE11F34A56F11A2DA2222343BC43B";
                break;
            case "1":
                key = "70279A0D61A05BD0EB40755A8ECC042B";
                break;
            case "10":
                key = "DDB4E473686255608FABE04D02E18F74";
                removePrefix = true;
                break;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Sends the key with the stay label and the advertiser as event levels.
        AnalyticsManager.getInstance().sendEventWithLevels(key, "停留超过5秒", advertiser);
    }

    private String getPositionEventKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String key = "";
        // Used only for placement "16". Position "1" or "2" each has its own key, and any other or
        // empty position returns an empty key, which both callers treat as no event.
        if (TextUtils.isEmpty(position)) {
            return key;
        }
        if ("1".equals(position)) {
            key = "F3CAB82FDF30AA4B0E6D61BC6C51B120";

        } else if ("2".equals(position)) {
            key = "E3AD2F4985FF242604FC2289FEE6112B";
        }
        return key;
    }


    /**
     * 上报广告展示
     */
    private void reportShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "long()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same guards and placement mapping as reportStayTime; only the event label differs.
        if (finished || TextUtils.isEmpty(advertiser) || adPlace == null) {
            return;
        }
        String key = "";
        boolean removePrefix = false;
        switch (adPlace) {
            case "16":
                key = getPositionEventKey();
                break;
            case "17":
                key = "D50AE11F34A56F11A2DA2222343BC43B";
                break;
            case "1":
                key = "70279A0D61A05BD0EB40755A8ECC042B";
                break;
            case "10":
                key = "DDB4E473686255608FABE04D02E18F74";
                removePrefix = true;
                break;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Reached from onPageFinished through startStayTimer, so the show event comes before the
        // stay-time event for the same ad.
        AnalyticsManager.getInstance().sendEventWithLevels(key, "展示", advertiser);
    }


    /**
     * 供网页调用的js接口
     */
    private class WebJsBridge extends BaseJsOperation {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Bridge object exposed to the page as "activity". The flag is passed to the base class
         * unchanged.
         */
        public WebJsBridge(Context context, boolean isReport) {
            super(context, isReport);
        }

        /**
         * Install state updates from the page are accepted here and ignored.
         */
        @Override
        public void updateInstallState(String key, String state) {

        }

        @Override
        public String getWebTitle() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getWebTitle()", new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // Returns the title last set by onReceivedTitle, or null before any title has arrived.
            return webTitle;
        }

    }

    /**
     * Keeps the title and progress bar in step with the page. It also routes the page's file
     * upload requests to openFilePicker, storing the callback that onActivityResult later
     * completes.
     */
    private class WebChromeHandler extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, "onReceivedTitle(WebView,String)", new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            webTitle = title;
            // The title is stored as well as shown, so the JS bridge and share use the same title.
            titleView.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "onProgressChanged(WebView,int)", new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            LogUtil.e("onProgressChanged =" + newProgress);
            // The bar is hidden at 100 percent, and nothing in this class shows it again.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (PatchProxy.proxy(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect, false, "openFileChooser(ValueCallback,String,String)", new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Older single-file path: the callback waits in uploadCallback until onActivityResult
            // delivers the pick.
            uploadCallback = valueCallback;
            openFilePicker();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, callback, fileChooserParams}, this, changeQuickRedirect, false, "onShowFileChooser(WebView,ValueCallback,WebChromeClient$FileChooserParams)", new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, boolean.class);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            uploadCallbacks = callback;
            openFilePicker();
            // Returning true means the callback is kept and will be called once the picker
            // returns.
            return true;
        }
    }


    public void openFilePicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result comes back in onActivityResult with the matching request code.
        startActivityForResult(BBFileUtil.choosePicture(), fileChooserRequestCode);
    }


    private void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareDataBean shareBean = new ShareDataBean();
        // url here carries any prefix loadUrl added, and webTitle is the latest page title.
        shareBean.setUrl(url);
        shareBean.setImageUrl(imageUrl);
        shareBean.setWebViewTitle(webTitle);
        String shareType = buildShareTagList(url);
        shareBean.setShareTagList(shareType);
        // The share data is passed to UmengSharePao.openShare as JSON text, together with the
        // shown "0" and false arguments.
        UmengSharePao.openShare("0", new Gson().toJson(shareBean), false);
    }

    /**
     * 解析分享noshare字段。无论什么都不分享返回0
     */
    private String buildShareTagList(String urlWithHeader) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{urlWithHeader}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (!TextUtils.isEmpty(urlWithHeader)) {
            Uri uri = Uri.parse(urlWithHeader);
            String noShare = uri.getQueryParameter("noshare");
            if (TextUtils.isEmpty(noShare)) {
                return "0";
            }
            String[] noShareArray = noShare.split(",");
            String[] array = {"1", "2", "3", "4", "5", "100"};
            ArrayList<String> list = new ArrayList<>(Arrays.asList(array));
            for (String item : noShareArray) {
                try {
                    list.remove(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (list.size() == 0) {
                return "0";
            }
            // Joins the remaining tags in their original order, separated by commas.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(list.get(i));
            }
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                return stringBuffer.toString();
            }
        }
        return "0";
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches on the identity of the clicked view; any other view is ignored.
        if (v == backButton) {
            handleBack();
        } else if (v == closeButton) {
            closeActivity();
        } else if (v == shareButton) {
            share();
        } else if (v == errorLayout) {
            retryLoad();
        }
    }


    /**
     * Posts a call to the page's updateInstallState function on the UI thread, with both values as
     * quoted string arguments. The call is skipped once the web view has been destroyed.
     */
    private void notifyInstallState(final String key, final String state) {
        if (PatchProxy.proxy(new Object[]{key, state}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UIUtil.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e("appKey = " + key);
                LogUtil.e("state = " + state);
                if (webView == null) {
                    return;
                }
                webView.loadUrl("javascript:updateInstallState('" + key + "','" + state + "')");
            }
        });
    }

    private void unregisterShareAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "void()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes only a subscription that was registered; the field itself is left unchanged.
        if (shareObservable != null) {
            RxBus.get().unregister("SHARE_ACTION", shareObservable);
        }
    }

}
