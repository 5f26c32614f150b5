/*
 * Builds SpannableStrings that colour and shrink the first occurrence of a substring, for display
 * in a TextView. highlightRed and highlightGreen differ only in their colour. Both delegate to
 * highlightSubstring with the same 0.8125 size factor.
 */
package com.valmevex.baofengtrade.baofengtrade.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtil {
    /**
     * The relative size 0.8125 shrinks the part, so 16sp text renders at 13sp.
     */
    public static SpannableString highlightRed(String text,String part){
        return highlightSubstring(text, part, Color.rgb(249,24,0), 0.8125f);
    }

    /**
     * Colours and resizes only the first occurrence of part. part must occur in text, or indexOf
     * gives -1 and setSpan throws IndexOutOfBoundsException.
     */
    public static SpannableString highlightSubstring(String text, String part, int color, float proportion) {
        SpannableString spannableString = new SpannableString(text);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the range does not
        // pick up the colour.
        spannableString.setSpan(
                new ForegroundColorSpan(color),
                text.indexOf(part),
                text.indexOf(part) + part.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same range as the colour span, so both styles apply to exactly the same
        // characters.
        spannableString.setSpan(
                new RelativeSizeSpan(proportion),
                text.indexOf(part),
                text.indexOf(part) + part.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static SpannableString highlightGreen(String text,String part){
        return highlightSubstring(text, part, Color.rgb(25,150,42), 0.8125f);
    }

}
