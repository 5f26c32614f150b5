/*
 * Sets up each test class and each test. The server replacement is started once per class before
 * any test runs, and each test installs a default uncaught-exception handler that records what is
 * thrown. After each test, all screens are ended first, and only then is the first recorded
 * throwable raised as the failure.
 */
package com.valmevex.baofengtrade.baofengtrade;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * Base of the tests that run the app: the server replacement is up before the first Application
 * of the class is created, no screen of one test outlives it, and an exception on one of the app's
 * background threads fails the test (the app's CrashHandler would end the whole JVM).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final AppDriver app = new AppDriver();
    protected static StubServer server;
    /**
     * Synchronized because the handler runs on whichever thread failed.
     */
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @Before
    public void catchBackgroundCrashes() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void finishScreens() {
        app.finishAll();
        if (!crashes.isEmpty()) {
            throw new AssertionError("uncaught on a background thread", crashes.get(0));
        }
    }
}
