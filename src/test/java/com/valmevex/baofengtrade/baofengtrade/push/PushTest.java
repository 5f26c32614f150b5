/*
 * Feeds pass-through push messages into GeTuiIntentService and checks where the app navigates.
 * Each payload is a JSON object with an integer Type and a string Content. Type 2 carries a
 * message id followed by "||3" and opens the message details. Type 1 carries a page URL that
 * BannerActivity opens. Type 0 targets the main screen. When the app is not running, the main
 * screen opens first. When another screen is in front, a type 0 push or a malformed content
 * changes nothing. When the main screen is stopped, a type 0 push brings a new main screen
 * forward.
 */
package com.valmevex.baofengtrade.baofengtrade.push;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.Message.MyMessageDetailsActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.service.GeTuiIntentService;
import com.valmevex.baofengtrade.baofengtrade.trade.BannerActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.junit.Test;
import org.robolectric.Robolectric;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class PushTest extends AppTest {

    /** GeTui hands a pass-through message to the app's intent service. */
    private void push(int type, String content) {
        // a test hands the message over, as the push service stand-in delivers none
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // The content is inserted without escaping, so it must contain no quotes or backslashes.
        // For example, type 2 with "7||3" gives {"Type":2,"Content":"7||3"}.
        String payload = "{\"Type\":" + type + ",\"Content\":\"" + content + "\"}";
        // Called directly on a freshly created service, which is passed in as its own context.
        service.onReceiveMessageData(service, new GTTransmitMessage("appid", "task1", "msg1", payload.getBytes(),
                service.getPackageName(), "cid1"));
        // Runs the app for 300 ms so any navigation the message starts can happen before the test
        // checks.
        app.run(300);
    }

    @Test
    public void aMessagePushOpensTheMessageOverTheMainScreen() throws Exception {
        String token = AppDriver.createUser("13500000301", "a123456");
        // Reads the new account's message list from the server; the first entry's ID is what the
        // push points to.
        JsonArray list = new JsonParser().parse(AppDriver.call("Message", "GetLsMyMsg", token, "PageSize", 15,
                "StartIndex", 1).get("DataList").getAsString()).getAsJsonArray();
        int id = list.get(0).getAsJsonObject().get("ID").getAsInt();
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.logIn("13500000301", "a123456");
        push(2, id + "||3");
        MyMessageDetailsActivity detail = app.runUntil(MyMessageDetailsActivity.class, 5000);
        // The details screen loads the message after it opens, so the title is awaited separately
        // from the screen itself.
        app.runUntil("the message", 10000, () -> AppDriver.text(detail.getWindow().getDecorView(),
                R.id.tvMessageDetailTitle).equals("欢迎注册"));
    }

    @Test
    public void pushesAreRoutedThroughTheMainScreenUnlessItIsInFront() {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        // not running yet: the main screen opens first and then the banner page
        push(1, server.baseUrl() + "page/banner1");
        BannerActivity banner = app.runUntil(BannerActivity.class, 5000);
        assertEquals(server.baseUrl() + "page/banner1", banner.getIntent().getStringExtra("url"));
        // in front: a main-screen push changes nothing, a message push with a malformed content neither
        push(0, "");
        // "12" lacks the "||" part that a valid message push carries.
        push(2, "12");
        assertSame(banner, app.top());
        app.back();
        MainActivity main = app.runUntil(MainActivity.class, 5000);
        // in the background (home pressed): the main screen comes to the front
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        push(0, "");
        // A different MainActivity instance in front shows that the push started a new screen
        // instead of reusing the stopped one.
        app.runUntil("the main screen again", 5000, () -> app.top() instanceof MainActivity && app.top() != main);
    }
}
