package com.valmevex.baofengtrade.baofengtrade.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtil {
    public static SpannableString highlightRed(String str1,String str2){
        // Red text at 0.8125 of the surrounding size.
        return highlightSubstring(str1, str2, Color.rgb(249,24,0), (float)0.8125);
    }

    /**
     * Colours and resizes only the first occurrence of str2. str2 must occur in str1, or indexOf
     * gives -1 and setSpan throws IndexOutOfBoundsException.
     */
    public static SpannableString highlightSubstring(String str1, String str2, int color, float proportion) {
        SpannableString spannableString = new SpannableString(str1);
        spannableString.setSpan(
                new ForegroundColorSpan(color),
                str1.indexOf(str2),
                str1.indexOf(str2) + str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new RelativeSizeSpan(proportion),
                str1.indexOf(str2),
                str1.indexOf(str2) + str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static SpannableString highlightGreen(String str1,String str2){
        // Same as highlightRed, but green.
        return highlightSubstring(str1, str2, Color.rgb(25,150,42), (float)0.8125);
    }

}
