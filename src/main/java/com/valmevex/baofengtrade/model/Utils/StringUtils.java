/*
 * Converts between epoch seconds and formatted date strings, formats durations and prices, and
 * masks characters. Every timestamp here is in seconds: parseDateTime divides milliseconds by
 * 1000, and the format methods multiply by 1000. Each call builds a fresh SimpleDateFormat in the
 * default time zone.
 */
package com.valmevex.baofengtrade.model.Utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    public static long parseDateTime(String value) throws ParseException {
        // Milliseconds divided by 1000, so one second after the epoch in the default zone gives 1.
        // A malformed value throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value).getTime() / 1000;
    }

    public static String formatDuration(double duration) {
        SimpleDateFormat sdf;
        // duration*1000 is formatted as an epoch instant in the default zone. With a UTC zone,
        // 3725 seconds gives 01:02:05 and 125 gives 02:05.
        if (duration >= 3600) {
            sdf = new SimpleDateFormat("HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("mm:ss");
        }

        return sdf.format((long) (duration * 1000));
    }

    public static String formatDateTime(long dateTime) {
        // Multiplying by the long dateTime keeps the arithmetic in long, so seconds are turned
        // into milliseconds without int overflow.
        Date date = new Date(1000 * dateTime);
        String str = "";
        try {
            str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String formatMonthDayTime(long dateTime) {
        Date date = new Date(1000 * dateTime);
        String str = "";
        try {
            str = new SimpleDateFormat("MM-dd HH:mm:ss").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String toStringOrEmpty(Object obj) {
        return obj != null ? String.valueOf(obj) : "";
    }

    /**
     * Replaces positions start to end inclusive with '*', so maskString("abcdef", 1, 3) gives
     * "a***ef". Indices past the string are ignored, and end below start masks nothing.
     */
    public static String maskString(String str, int start, int end) {

        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i < start || i > end) continue;
            chars[i] = '*';
        }

        return new String(chars);
    }

    /**
     * Always gives two decimals and at least one integer digit, with HALF_EVEN rounding and no
     * grouping. For example, 3.456 gives "3.46", 0.5 gives "0.50" and 1234.5 gives "1234.50".
     */
    public static String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat();
        String style = "#0.00";
        df.applyPattern(style);// 保留两位小数
        return df.format(price);
    }

    public static String formatDate(long dateTime) {
        Date date = new Date(1000 * dateTime);
        String str = "";
        try {
            // The pattern has a trailing space, so every result ends with a space.
            str = new SimpleDateFormat("yyyy-MM-dd ").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String formatMonthDay(long dateTime) {
        Date date = new Date(1000 * dateTime);
        String str = "";
        try {
            // This pattern also ends with a space, which carries into the output.
            str = new SimpleDateFormat("MM-dd ").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
