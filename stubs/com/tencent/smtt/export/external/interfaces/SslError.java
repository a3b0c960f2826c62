// Stand-in for the Tencent X5 WebView SDK: a certificate error of a page.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
}
