/*
 * Loads images into ImageViews through Picasso's shared instance, always decoding as RGB_565 to
 * use half the memory per pixel of ARGB_8888. A null or empty url is replaced by the path "none".
 * That load cannot succeed, so the placeholder stays shown where one is given. Picasso throws on
 * an empty path string. The round variant applies a PicassoRoundTransform to each decoded bitmap.
 */
package com.valmevex.baofengtrade.model.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoUtils {

    public static void loadImageWithPlaceholder(Context context, String url, int defaultImageRes, ImageView imageView) {
        if (null == url || url.length() == 0){
            Picasso.with(context).load("none").placeholder(defaultImageRes).config(Bitmap.Config.RGB_565).into(imageView);
        }else{

            Picasso.with(context).load(url).placeholder(defaultImageRes).config(Bitmap.Config.RGB_565).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (null == url || url.length() == 0){
            // No placeholder is set here, so a missing url gives the view nothing to show from
            // this call.
            Picasso.with(context).load("none").config(Bitmap.Config.RGB_565).into(imageView);
        }else {

            Picasso.with(context).load(url).config(Bitmap.Config.RGB_565).into(imageView);
        }
    }

    public static void loadRoundImage(Context context, String url, int defaultImageRes, ImageView imageView) {
        if (null == url || url.length() == 0){
            // A new PicassoRoundTransform is created for each call, and even the failing "none"
            // load carries it.
            Picasso.with(context).load("none").placeholder(defaultImageRes).transform(new PicassoRoundTransform()).config(Bitmap.Config.RGB_565).into(imageView);
        }else {
            Picasso.with(context).load(url).placeholder(defaultImageRes).transform(new PicassoRoundTransform()).config(Bitmap.Config.RGB_565).into(imageView);
        }
    }


}
