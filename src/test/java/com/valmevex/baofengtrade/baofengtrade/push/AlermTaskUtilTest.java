/*
 * Checks the keep-alive alarm that the main screen arms. The alarm must be an RTC_WAKEUP alarm
 * about two minutes ahead, aimed at AlermReciver. When fired, it restarts GeTuiService only if no
 * process named after the package plus ":pushservice" is running, and it arms itself again either
 * way. Both tests share armAndFire, which starts MainActivity, waits for the alarm, empties the
 * queue of started services, fires the alarm and steps once.
 */
package com.valmevex.baofengtrade.baofengtrade.push;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.receiver.AlermReciver;
import com.valmevex.baofengtrade.baofengtrade.service.GeTuiService;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlermTaskUtilTest extends AppTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every alarm set through the application's AlarmManager, so a test can
     * inspect and fire it without waiting for real time.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void dailyTimePassed() {
        // the keep-alive starts the push service only after the daily time; midnight has always passed
        AlermTaskUtil.defaultTime = "0000";
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
    }

    @After
    public void dailyTimeBack() {
        // The field is static and would otherwise keep "0000" for every later test in the same
        // run.
        AlermTaskUtil.defaultTime = "0730";
    }

    /** The main screen arms the alarm (on a pool thread); fires it once it is there. */
    private void armAndFire() {
        // Taken before the activity starts, so the window checked below covers every moment at
        // which the alarm could have been armed.
        long start = System.currentTimeMillis();
        app.start(MainActivity.class);
        // Polled for up to ten seconds because the alarm is set off the main thread.
        app.runUntil("the alarm", 10000, () -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger must fall 119 to 121 seconds after arming. For example, with start at 1000
        // ms and arming done by 1500 ms, any trigger from 120000 to 122500 passes.
        assertTrue(alarm.getTriggerAtMs() >= start + 119000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 121000);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlermReciver.class.getName(), intent.getComponent().getClassName());
        // Draining the queue means the next started service a test reads can only come from the
        // fired alarm.
        while (shadowOf(context).getNextStartedService() != null) {
            // the push service that the application started
        }
        // The single step after firing gives the receiver its turn before the test reads the
        // outcome.
        alarms.fireAlarm(alarm);
        app.step();
    }

    @Test
    public void theAlarmRestartsThePushServiceWhenItsProcessIsGone() {
        armAndFire();
        // With no push process listed, the receiver starts GeTuiService.
        assertEquals(GeTuiService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertNotNull("armed again", alarms.peekNextScheduledAlarm());
    }

    @Test
    public void whileThePushProcessRunsTheAlarmIsOnlyArmedAgain() {
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo();
        push.processName = context.getPackageName() + ":pushservice";
        // Replaces the process list the ActivityManager shadow reports, so the receiver sees the
        // push process as alive.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(push));
        armAndFire();
        // Null shows that nothing was started after the drain in armAndFire.
        assertNull(shadowOf(context).getNextStartedService());
        assertNotNull("armed again", alarms.peekNextScheduledAlarm());
    }
}
