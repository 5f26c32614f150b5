/*
 * Downloads one image off the main thread and keeps it on disk for a later screen. The work runs
 * as a ThreadTaskObject on the shared pool: a blocking OkHttp call, the whole body written to a
 * file, then a stored flag and, if the Context is a NetworkView, a main-thread callback. Any
 * failure, whether an HTTP status, an I/O error or a url that cannot be parsed, is only logged,
 * and the flag and callback are then skipped.
 */
package com.valmevex.baofengtrade.appbase.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.threadpool.manager.ThreadTaskObject;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ================================================
 * 后台下载图片(广告页)
 * ================================================
 */
public class ImageDownLoad {
    private static final String TAG = "ImageDownLoad";

    /**
     * Downloads url in the background to getStorageDir(ctx).getAbsolutePath() + fileName (the
     * path InitialActivity reads), then sets "isDownload" and, when ctx is a NetworkView, calls
     * its onResult(file, GetLocalUrl) on the main thread.
     */
    public static void downloadImage(final Context ctx, final String url, final String fileName) {
        BaseTools.getThreadPoolManager().addTask(new ThreadTaskObject() {
            @Override
            public void run() {
                // The path is plain concatenation: the directory's absolute path immediately
                // followed by fileName, with no separator added.
                final File file = new File(FileUtils.getStorageDir(ctx).getAbsolutePath() + fileName);
                try {
                    // execute blocks this pool thread until the response arrives.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // A non-success status leaves any earlier file untouched and skips both the
                    // flag and the callback.
                    if (!response.isSuccessful()) {
                        Log.d(TAG, "download failed: " + response.code());
                        response.close();
                        return;
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    // bytes() reads the whole body into memory before anything is written.
                    out.write(response.body().bytes());
                    out.close();
                } catch (IOException | IllegalArgumentException e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                    return;
                }
                // Set only after the file has been written in full.
                SharedPreferencesUserMgr.putBoolean("isDownload", true);
                if (ctx instanceof NetworkView) {
                    // Posted to the main Looper so onResult runs on the main thread instead of the
                    // pool thread and can update views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ((NetworkView) ctx).onResult(file, AllRequestName.GetLocalUrl);
                        }
                    });
                }
            }
        });
    }
}
