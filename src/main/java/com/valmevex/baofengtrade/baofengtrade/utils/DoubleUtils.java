/*
 * Parses numeric strings into doubles, giving 0 for text that does not parse instead of throwing.
 */
package com.valmevex.baofengtrade.baofengtrade.utils;

import java.util.Locale;

public class DoubleUtils {

    public static double toDouble(String value) {
        double result = 0;

        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = 0;
        }

        return result;
    }

    /**
     * Formats the value and then parses it again, so "3.14159" becomes 3.14. Locale.US keeps the
     * dot separator that parseDouble expects.
     */
    public static double roundToTwoDecimals(String value) {
        return toDouble(String.format(Locale.US, "%.2f", toDouble(value)));
    }
}
