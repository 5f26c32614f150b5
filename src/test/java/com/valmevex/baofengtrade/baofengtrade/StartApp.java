/*
 * Starts from InitialActivity and keeps stepping the driver for start.seconds of wall-clock time
 * (15 by default), printing the class of each new top activity and, at the end, the last one
 * reached. The server replacement is started in-process only when the baofengtrade.server property
 * is unset. All screens are ended before returning.
 */
package com.valmevex.baofengtrade.baofengtrade;

import android.app.Activity;

import com.valmevex.baofengtrade.baofengtrade.base.InitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric from its launcher and prints each screen it reaches
 * (README "Start"). With -Dbaofengtrade.server=URL it talks to a server replacement that is
 * already running; without, it starts one in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("baofengtrade.server") == null) {
            AppDriver.server();
        }
        AppDriver app = new AppDriver();
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 15) * 1000;
        Activity shown = app.start(InitialActivity.class);
        System.out.println("screen: " + shown.getLocalClassName());
        while (System.currentTimeMillis() < end) {
            app.step();
            // Compares instances, not classes, so a new activity of the same class is printed too.
            if (app.top() != shown) {
                shown = app.top();
                System.out.println("screen: " + (shown == null ? "none" : shown.getLocalClassName()));
            }
        }
        System.out.println("reached: " + (shown == null ? "none" : shown.getLocalClassName()));
        app.finishAll();
    }
}
