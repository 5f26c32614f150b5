/*
 * Shares static SimpleDateFormat instances for parsing and formatting millisecond timestamps. It
 * also has helpers that truncate to the minute and test whether the current time of day falls
 * inside a window. The parse helpers never throw: on a bad string they log and return the current
 * time. The window test parses only times of day, so dates play no part in it.
 */
package com.valmevex.baofengtrade.model.Utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");

    public static final SimpleDateFormat dotDateTimeFormat = new SimpleDateFormat("yyyyMMdd.HHmmss");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static final SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * The only format pinned to a locale; the others use the default locale.
     */
    private static final DateFormat chineseHourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);

    /**
     * Zeroes seconds and milliseconds in the default zone. For example, 90,500 ms after the epoch
     * becomes 60,000.
     */
    public static long truncateToMinute(long millis) {
        Calendar calInstance = Calendar.getInstance();
        calInstance.setTimeInMillis(millis);
        calInstance.set(Calendar.MILLISECOND, 0);
        calInstance.set(Calendar.SECOND, 0);
        return calInstance.getTimeInMillis();
    }
    public static String formatHourMinute(long millis) {
        return chineseHourMinuteFormat.format(new Date(millis));
    }
    /**
     * 取得精确到分钟的当前时间
     *
     * @return 时间戳
     */
    public static long getCurrentMinuteMillis() {
        // Applies the same truncation as truncateToMinute to the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }



    public static Date parseIsoDateTime(String isoDateTime) {
        Date date;
        try {
            date = isoDateTimeFormat.parse(isoDateTime);
        } catch (Throwable e) {
            e.printStackTrace();
            // Falls back to the current time, so callers cannot tell a bad string from the
            // present.
            date = new Date();
        }
        return date;
    }

    public static boolean isTimeBetween(String startTime, String endTime){

        try {
            // Start, now and end are all parsed from HH:mm:ss only. This puts them on the epoch
            // day so they compare purely as times of day; now is formatted and re-parsed for the
            // same reason.
            Date start=timeFormat.parse(startTime);
            String time = timeFormat.format(new Date());
            Date now=timeFormat.parse(time);

            Date end=timeFormat.parse(endTime);
            Log.d("TimeUtil", "isBetween: startString : "+ startTime);
            Log.d("TimeUtil", "isBetween: nowString : "+ time);
            Log.d("TimeUtil", "isBetween: endString : "+ endTime);
            Log.d("TimeUtil", "isBetween: start: "+dateTimeFormat.format(start));
            Log.d("TimeUtil", "isBetween: now: "+ dateTimeFormat.format(now));
            Log.d("TimeUtil", "isBetween: end: "+dateTimeFormat.format(end));
            // 开始晚于结束的时段跨过午夜
            boolean between = start.getTime() <= end.getTime() ? now.getTime()>start.getTime() && now.getTime()<end.getTime()
                    : now.getTime()>start.getTime() || now.getTime()<end.getTime();
            Log.d("TimeUtil", "isBetween: result: "+between);
            // between is true only strictly inside the window. With start 22:00:00 and end
            // 06:00:00, 23:00:00 and 05:59:59 are inside but 22:00:00 itself is not. Equal start
            // and end never match.
            if(between){
                return true;
            }
        } catch (ParseException e) {
            // A malformed start or end string is logged and treated as outside the window.
            e.printStackTrace();
        }
        return false;
    }

    public static String formatDateTimeMillis(long millis) {
        return dateTimeFormat.format(new Date(millis));
    }

    public static Date parseDateTime(String dateTime) {
        Date date;
        try {
            date = dateTimeFormat.parse(dateTime);
        } catch (Throwable e) {
            e.printStackTrace();
            // Like parseIsoDateTime, a bad string yields the current time instead of an exception.
            date = new Date();
        }
        return date;
    }

}
