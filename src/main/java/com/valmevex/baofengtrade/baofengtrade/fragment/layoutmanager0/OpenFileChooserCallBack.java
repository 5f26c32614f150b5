/*
 * Callback contract for handing web-view file-picker requests to a host: one method for a single
 * file with an accept type, one for several files with a boolean result.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment.layoutmanager0;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface OpenFileChooserCallBack {
    // 单个文件选择
    void onOpenFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType);

    // 多个文件选择
    boolean onShowFileChooser2(WebView webView, ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams);

}
