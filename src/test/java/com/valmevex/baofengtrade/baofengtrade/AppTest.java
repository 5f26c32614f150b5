package com.valmevex.baofengtrade.baofengtrade;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Base of the tests that run the app: the server replacement is up before the first Application
 * of the class is created, and no screen of one test outlives it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final AppDriver app = new AppDriver();
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @After
    public void finishScreens() {
        app.finishAll();
    }
}
