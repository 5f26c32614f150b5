/*
 * Builds a reflection of a bitmap: it takes a strip from the bottom, flips it vertically, and
 * fades it with an alpha gradient. Null is returned for a null or zero-sized image, or when
 * creating the bitmap throws.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * 生成图片倒影
 */
public class BitmapUtils {
    public static Bitmap createReflection(Bitmap originalImage, float percent) {
        if (originalImage == null) {
            return null;
        }

        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        int cropWidth = originalImage.getWidth();

        // reflect height
        int reflectionHeight;

        // A percent of 0 means a third of the height: a 300-pixel image gives 100 rows, and
        // percent 0.5 gives 150.
        if (percent == 0) {
            reflectionHeight = height / 3;
        } else {
            reflectionHeight = (int) (height * percent);
        }

        if (width == 0 || height == 0) {
            return null;
        }

        // Flip the bottom part of the image vertically
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        try {
            // Crops the bottom reflectionHeight rows at full width and applies the flip matrix in
            // the same step.
            Bitmap scaledBitmap = Bitmap.createBitmap(originalImage, 0, height - reflectionHeight, cropWidth, reflectionHeight, matrix, false);
            if (scaledBitmap == null) {
                return null;
            } else {
                Canvas canvas = new Canvas(scaledBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // With DST_IN, the image keeps only as much alpha as the gradient: partial alpha
                // (0x70) at the top fading to fully transparent (alpha 0) at the bottom.
                int startColor = 0x70ffffff;
                int endColor = 0xffffff;
                LinearGradient shader = new LinearGradient(0, 0, 0, scaledBitmap.getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
                paint.setShader(shader);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawRect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), paint);
                return scaledBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
