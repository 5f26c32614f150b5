/*
 * Checks how the push client id reaches the server. GeTuiIntentService hands the id over, and
 * BindClient calls bind it to the logged-in user. PushReceiver keeps the client id and the user id
 * in static fields, so the After method resets both by reflection; otherwise a later test would
 * inherit the binding. The second test covers two cases: a visitor gets no binding call and no
 * login dialog, and after the session ends through a login elsewhere, binding fails and is tried
 * four times in all, leaving the old id on the server.
 */
package com.valmevex.baofengtrade.baofengtrade.receiver;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.service.GeTuiIntentService;
import com.valmevex.baofengtrade.baofengtrade.view.AlertLoginDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PushReceiverTest extends AppTest {

    /** GeTui hands the app its client id (a test does, as the push service stand-in delivers none). */
    private void clientId(String cid) {
        // A new service is built for each delivery and passed in as its own context.
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        service.onReceiveClientId(service, cid);
        app.step();
    }

    @After
    public void forgetBinding() {
        ReflectionHelpers.setStaticField(PushReceiver.class, "clientId", null);
        ReflectionHelpers.setStaticField(PushReceiver.class, "userId", 0);
    }

    @Test
    public void theClientIdIsBoundToTheUserWhoLogsIn() throws Exception {
        AppDriver.createUser("13500000401", "a123456");
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.logIn("13500000401", "a123456");
        clientId("cid-401");
        app.runUntil("the binding", 10000, () -> "cid-401".equals(server.clientId("13500000401")));
        // The bound id is also saved locally under "Cid".
        assertEquals("cid-401", SharedPreferencesTradeMgr.getString("Cid", ""));
    }

    @Test
    public void noBindingForAVisitorAndAFailedBindingIsTriedThreeTimesMore() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.start(MainActivity.class);
        // Counted once the main screen is up, so calls made during its start are not attributed to
        // the client id.
        int visitor = server.calls("BindClient");
        clientId("cid-402");
        // Starting the main screen again gives it a chance to bind, and the 1500 ms run gives any
        // late call time to show up.
        app.start(MainActivity.class);
        app.run(1500);
        assertEquals(visitor, server.calls("BindClient"));
        assertFalse(app.top() instanceof AlertLoginDialog);
        app.finishAll();

        AppDriver.createUser("13500000402", "a123456");
        app.logIn("13500000402", "a123456");
        app.runUntil("the binding", 10000, () -> "cid-402".equals(server.clientId("13500000402")));
        // the same account logs in on another phone, which ends this session
        AppDriver.call("User", "Login", "", "Phone", "13500000402", "Password", "a123456", "LoginType", 1);
        int before = server.calls("BindClient");
        clientId("cid-402b");
        // Four calls are the first failing one plus three retries.
        app.runUntil("four tries", 10000, () -> server.calls("BindClient") == before + 4);
        app.run(1500);
        // The extra wait confirms that no fifth call follows.
        assertEquals(before + 4, server.calls("BindClient"));
        // The failed binding leaves the earlier id in place.
        assertEquals("cid-402", server.clientId("13500000402"));
    }
}
