// Stands in for Tencent X5's WebViewClient (com.tencent.smtt.sdk): page-load callbacks of the WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Returns true when the app handles the URL itself, false to let the WebView load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
