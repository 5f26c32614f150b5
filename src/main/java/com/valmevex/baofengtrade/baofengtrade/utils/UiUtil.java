/*
 * Converts dp to pixels using the system display density.
 */
package com.valmevex.baofengtrade.baofengtrade.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * UI缩放.1.dp--px
 */

public class UiUtil {

    public static float dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // At density 2.0, 10 dp gives 20 px. The result is not rounded to a whole pixel.
        return dp * metrics.density;
    }
}
