/*
 * Base for the JavaScript bridge: subclasses get the context and the report flag, and override the
 * two page-callable methods, which by default ignore the state and return an empty title.
 */
package com.jalnoren.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 网页 js 桥（以 "activity" 名挂到广告浏览器上）：网页读取标题、接收安装状态
 */
public abstract class BaseJsOperation {

    protected Context context;
    /** 是否上报网页事件 */
    protected boolean isReport;

    public BaseJsOperation(Context context, boolean isReport) {
        this.context = context;
        this.isReport = isReport;
    }

    @JavascriptInterface
    public void updateInstallState(String key, String state) {
    }

    @JavascriptInterface
    public String getWebTitle() {
        return "";
    }
}
