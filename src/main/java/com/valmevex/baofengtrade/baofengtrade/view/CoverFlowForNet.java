/*
 * Holds static state shared by BitmapCallback: a handler bound to the main looper, and the one
 * bitmap list every download appends to.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class CoverFlowForNet
{
    private static OkHttpClient httpClient = new OkHttpClient();
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
}
