/*
 * Alarm-driven receiver that starts the push SDK once a stored target time has been reached, and
 * otherwise keeps setting a short alarm so it checks again later. onReceive compares two longs
 * read from SharedPreferencesTradeMgr. startPushServices then checks whether the push process is
 * alive. If it is not, it initializes PushManager with GeTuiService and GeTuiIntentService. Either
 * way, the next alarm is left to AlermTaskUtil.
 */
package com.valmevex.baofengtrade.baofengtrade.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.valmevex.baofengtrade.appbase.utils.SystemUtils;
import com.valmevex.baofengtrade.baofengtrade.push.AlermTaskUtil;
import com.valmevex.baofengtrade.baofengtrade.service.GeTuiIntentService;
import com.valmevex.baofengtrade.baofengtrade.service.GeTuiService;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

public class AlermReciver extends BroadcastReceiver {

    /**
     * Action name exposed as a static for other code. onReceive never checks the incoming action,
     * so any broadcast delivered here runs the same logic.
     */
    public static String alarmNotifyAction = "com.valmevex.baofengtrade.baofengtrade.Alerm_Notify";
    private String logTag = "AlermReciver";

    @Override
    public void onReceive(Context context, Intent intent) {
        long alarmTime = SharedPreferencesTradeMgr.getLong("alarmtime", 0l);
        long targetTime = SharedPreferencesTradeMgr.getLong("targettime", 0l);
        // With neither key stored, both reads give 0, so the comparison holds and services start.
        // For example, targettime 1000 with alarmtime 1500 takes the retry branch instead.
        if (targetTime >= alarmTime) {
            //到达目标时间后开启推送服务
            startPushServices(context);
        } else {
            // The target is not reached yet, so this only re-arms a check two minutes later.
            AlermTaskUtil.scheduleAlarmAfterMinutes(context, 2);
        }

    }

    /**
     * 启动推送服务，推送进程已在运行时只重新设置闹钟
     */
    private void startPushServices(final Context context) {
        boolean serviceRunning = SystemUtils.isProcessRunning(
                context, "com.valmevex.baofengtrade.baofengtrade:pushservice");

        // Initialization and registration run only while the push process is absent, so repeated
        // alarms do not initialize the SDK again.
        if (!serviceRunning) {
            PushManager.getInstance().initialize(
                    context.getApplicationContext(),
                    GeTuiService.class);
            // 注册个推消息接收器
            PushManager.getInstance().registerPushIntentService(
                    context.getApplicationContext(),
                    GeTuiIntentService.class);
            // 启动闹钟服务
            AlermTaskUtil.scheduleDailyAlarm(context);
        } else {
            // The push process already runs, so the only action is to set another two-minute
            // alarm.
            AlermTaskUtil.scheduleAlarmAfterMinutes(context, 2);
        }
    }
}
