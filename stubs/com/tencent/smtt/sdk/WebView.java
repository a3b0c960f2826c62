// Stand-in for the Tencent X5 WebView SDK. The page is fetched here over HTTP (as the X5 core
// does) and handed on to Android's own WebView for display; the X5 clients get the title,
// progress, page-finished, error and download callbacks, and back/forward history is kept here.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebView extends FrameLayout {

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final android.webkit.WebView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> history = new ArrayList<>();
    private WebSettings settings;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();
    private DownloadListener downloadListener;
    private boolean destroyed;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(view.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public void setWebChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            view.loadUrl(url);
            return;
        }
        history.add(url);
        fetch(url);
    }

    /**
     * Goes straight to the Android view, so nothing enters history and the X5 clients get no
     * title, progress or page-finished call, unlike X5, which reports such loads to its clients.
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public String getUrl() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public boolean canGoBack() {
        return history.size() > 1;
    }

    public void goBack() {
        if (canGoBack()) {
            history.remove(history.size() - 1);
            fetch(getUrl());
        }
    }

    public void onResume() {
        view.onResume();
    }

    public void onPause() {
        view.onPause();
    }

    public void destroy() {
        destroyed = true;
        view.destroy();
    }

    private void fetch(final String url) {
        chromeClient.onProgressChanged(this, 10);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    final int code = connection.getResponseCode();
                    // Any HTTP status of 400 or more reaches onReceivedError as the error code,
                    // unlike X5, which keeps onReceivedError for failures to load and reports HTTP
                    // statuses through onReceivedHttpError.
                    if (code >= 400) {
                        failed(url, code, connection.getResponseMessage());
                        return;
                    }
                    final String type = connection.getContentType() == null ? "" : connection.getContentType();
                    if (!type.startsWith("text/") && downloadListener != null) {
                        final String disposition = connection.getHeaderField("Content-Disposition");
                        final long length = connection.getContentLengthLong();
                        connection.disconnect();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // The user agent passed on is always the fixed text X5, not the
                                // real user agent string that the SDK passes.
                                downloadListener.onDownloadStart(url, "X5", disposition, type, length);
                            }
                        });
                        return;
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares, where
                    // X5 honours the declared charset.
                    final String html = bytes.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            loaded(url, html);
                        }
                    });
                } catch (Exception e) {
                    failed(url, -2, String.valueOf(e));
                }
            }
        }).start();
    }

    private void loaded(String url, String html) {
        if (destroyed) {
            return;
        }
        view.loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
        Matcher title = TITLE.matcher(html);
        chromeClient.onReceivedTitle(this, title.find() ? title.group(1).trim() : url);
        chromeClient.onProgressChanged(this, 100);
        client.doUpdateVisitedHistory(this, url, false);
        client.onPageFinished(this, url);
    }

    private void failed(final String url, final int code, final String description) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    client.onReceivedError(WebView.this, code, description, url);
                    chromeClient.onProgressChanged(WebView.this, 100);
                }
            }
        });
    }
}
