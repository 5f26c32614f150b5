/*
 * Schedules one-shot wake-up alarms whose broadcast goes to AlermReciver, and records the chosen
 * times in the trade preferences. Both methods build the same intent with request code 0, so a
 * later call replaces any alarm set earlier by either method rather than adding one. Times are
 * built by formatting the current time into fields and feeding them to a Calendar, whose lenient
 * rollover absorbs minute values past 59.
 */
package com.valmevex.baofengtrade.baofengtrade.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valmevex.baofengtrade.baofengtrade.receiver.AlermReciver;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 闹铃 工具
 */
public class AlermTaskUtil {
    public static String TAG=AlermTaskUtil.class.getSimpleName();
    /**
     * Four-digit 24-hour time: the first two characters are the hour and the last two the minute,
     * so "0730" gives 7 and 30.
     */
    public static String defaultTime="0730";

    /**
     * Schedules the real alarm for two minutes from now, and only stores today's defaultTime
     * moment as the next notice time.
     */
    public static void scheduleDailyAlarm(Context context){
        //設置什麼時間開始發Alarm
        long systemTime = System.currentTimeMillis();

        //設置日期
        int year=Integer.valueOf((new SimpleDateFormat("yyyy")).format(systemTime));
        // Calendar months start at 0, so a formatted "03" becomes 2.
        int month=Integer.valueOf((new SimpleDateFormat("MM")).format(systemTime))-1;
        int day=Integer.valueOf((new SimpleDateFormat("dd")).format(systemTime));
        //設置时间
        int hour=Integer.valueOf(defaultTime.substring(0,2));
        int minute=Integer.valueOf(defaultTime.substring(2,4));

        Calendar calendar = Calendar.getInstance();
        // Today at defaultTime, even if that moment has passed; set leaves the millisecond field
        // from the current time.
        calendar.set(year,month,day,hour,minute,00);
        long alarmTime = calendar.getTimeInMillis();

        //首次闹钟
        int year2=Integer.valueOf((new SimpleDateFormat("yyyy")).format(systemTime));
        int month2=Integer.valueOf((new SimpleDateFormat("MM")).format(systemTime))-1;
        int day2=Integer.valueOf((new SimpleDateFormat("dd")).format(systemTime));
        int hour2=Integer.valueOf((new SimpleDateFormat("HH")).format(systemTime));
        // Two minutes are added to the minute field alone; at 12:59 this gives 61, which the
        // Calendar rolls to 13:01.
        int minute2=Integer.valueOf((new SimpleDateFormat("mm")).format(systemTime))+2;
        int second2 = Integer.valueOf((new SimpleDateFormat("ss")).format(systemTime));
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(year2,month2,day2,hour2,minute2,second2);
        long targettime = calendar2.getTimeInMillis();
        //实例化闹钟调度对象
        Intent intent=new Intent(AlermReciver.alarmNotifyAction);//相当于给intent维定一个标识
        //绑定intent到AlarmReceiver组建，      //这样发送的广播就会由AlarmReceiver来接收
        intent.setClass(context, AlermReciver.class);
        //创建PendingIntent对象,PendingIntent是在某个事件发生后要去执行的动作,也就是让AlarmManager去执行PendingIntent的内容
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        //获取AlarmManager系统服务
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        //设置一个闹钟，long类型的alarmtime属性是闹钟响起的时间，单位为毫秒，从1970年1月1日到该时间的毫秒数
        alarmManager.set(AlarmManager.RTC_WAKEUP, targettime, sender); //只执行一次

        SharedPreferencesTradeMgr.putLong("targettime",targettime);
        SharedPreferencesTradeMgr.putLong("alarmtime",alarmTime); //记录下次发通知的时间
    }

    /**
     * 在当前时间的若干分钟后设置一次闹钟
     * @param context
     * @param minute
     */
    public static void scheduleAlarmAfterMinutes(Context context,int minute){
        //設置什麼時間開始發Alarm
        long systemTime = System.currentTimeMillis();

        //設置日期
        int year=Integer.valueOf((new SimpleDateFormat("yyyy")).format(systemTime));
        int month=Integer.valueOf((new SimpleDateFormat("MM")).format(systemTime))-1;
        int day=Integer.valueOf((new SimpleDateFormat("dd")).format(systemTime));
        //設置时间
        int hour=Integer.valueOf((new SimpleDateFormat("HH")).format(systemTime));
        int min=Integer.valueOf((new SimpleDateFormat("mm")).format(systemTime));

        Calendar calendar = Calendar.getInstance();
        // Seconds are set to 0, so the alarm fires at the start of the target minute: at 10:20:45
        // with minute 5 it is 10:25:00, a bit under five minutes away, and 23:50 plus 15 rolls to
        // 00:05 the next day.
        calendar.set(year,month,day,hour,min+minute,00);
        long alarmTime = calendar.getTimeInMillis();

        //实例化闹钟调度对象
        Intent intent=new Intent(AlermReciver.alarmNotifyAction);//相当于给intent维定一个标识
        //绑定intent到AlarmReceiver组建，      //这样发送的广播就会由AlarmReceiver来接收
        intent.setClass(context, AlermReciver.class);
        //创建PendingIntent对象,PendingIntent是在某个事件发生后要去执行的动作,也就是让AlarmManager去执行PendingIntent的内容
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        //获取AlarmManager系统服务
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        //设置一个闹钟，long类型的alarmtime属性是闹钟响起的时间，单位为毫秒，从1970年1月1日到该时间的毫秒数
        am.set(AlarmManager.RTC_WAKEUP, alarmTime, sender); //只执行一次

        // Only targettime is updated here; the alarmtime written by scheduleDailyAlarm is left as
        // it was.
        SharedPreferencesTradeMgr.putLong("targettime",alarmTime);
    }

}
