// Stand-in for the Tencent X5 WebView SDK: title, progress and file-chooser callbacks.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public abstract static class FileChooserParams {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        valueCallback.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }
}
