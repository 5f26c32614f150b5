// Stands in for Tencent X5's QbSdk (com.tencent.smtt.sdk): there is no X5 core, pages go to the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /** Nothing to load: the core is ready at once, and the views are the system WebView's (not X5). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    /** No X5 core is downloaded or installed, so the listener is never called. */
    public static void setTbsListener(TbsListener listener) {
    }
}
