// Stands in for Tencent X5's TbsDownloader (com.tencent.smtt.sdk): the system WebView needs no X5 core download.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {

    /**
     * Always false, both arguments ignored; in X5 it checks whether the core still needs
     * downloading.
     */
    public static boolean needDownload(Context context, boolean isQuery) {
        return false;
    }
}
