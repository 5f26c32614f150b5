// Stands in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk): progress and title callbacks of the WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * Empty here; the X5 class declares getMode, getAcceptTypes and createIntent.
     */
    public abstract static class FileChooserParams {
    }
}
