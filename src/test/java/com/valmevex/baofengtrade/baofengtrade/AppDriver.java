/*
 * Runs the app under Robolectric in place of a device and also talks to the server replacement
 * directly. Activities are held in a stack of controllers: start pauses and stops the current top,
 * then builds and sets up the new activity. step advances the main looper, sleeps briefly, starts
 * every activity the app asked for, destroys finished ones and hands back their results, then
 * restarts a top that had been stopped. run and both runUntil loops repeat step against wall-clock
 * time, so tests wait for network replies rather than for a fixed number of looper turns.
 */
package com.valmevex.baofengtrade.baofengtrade;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a device would: every activity that the app starts is created
 * and resumed, finished ones are destroyed, and the main looper's clock moves with real time so
 * that replies from the server replacement and the app's timers arrive.
 */
public class AppDriver {
    /** One server replacement per JVM sandbox; the app reaches it through the base-URL setting. */
    public static StubServer server;

    /**
     * Controllers in start order; the last one is the top, which top(), start and step all rely
     * on.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activities below the top, which have been paused and stopped. */
    private final List<Activity> stopped = new ArrayList<>();
    /** Activities started for a result: the caller and the intent, to hand the result back. */
    private final Map<Activity, Object[]> resultTo = new HashMap<>();
    /**
     * The activity started last, whose shadow step asks for intents started for a result; it is
     * never reset, even after that activity ends.
     */
    private Activity anyActivity;

    /**
     * Starts the server replacement on a free port (0) only on the first call, but sets the
     * base-URL property on every call, so later callers in the same JVM still point the app at it.
     */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("baofengtrade.server", server.baseUrl());
        return server;
    }

    /**
     * Calls the server replacement as the app does (Data as JSON text, the token of a user) and
     * returns BizData, so that a test can set up what another user or an earlier session did.
     */
    public static JsonObject call(String handler, String act, String token, Object... data) throws Exception {
        // Data comes as alternating name and value pairs, and each value goes through Gson, so a
        // number stays a JSON number and a string a JSON string; an odd count fails on data[i +
        // 1].
        JsonObject d = new JsonObject();
        for (int i = 0; i < data.length; i += 2) {
            d.add((String) data[i], new Gson().toJsonTree(data[i + 1]));
        }
        JsonObject body = new JsonObject();
        // Data carries the pairs as JSON text inside the JSON body, not as a nested object; the
        // token goes in a Token object even when it is empty.
        body.addProperty("Data", d.toString());
        JsonObject tokenObject = new JsonObject();
        tokenObject.addProperty("LoginToken", token);
        body.add("Token", tokenObject);
        // For example, handler MessageSMS with act SendSms gives the base URL followed by
        // User/MessageSMS.ashx?act=SendSms.
        HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl()
                + "User/" + handler + ".ashx?act=" + act).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, which fails the test; on success the
        // reply's BizData is itself JSON text and is parsed a second time.
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject resp = new Gson().fromJson(reply, JsonObject.class);
            return new Gson().fromJson(resp.get("BizData").getAsString(), JsonObject.class);
        }
    }

    /** Registers a user on the server replacement with a password; returns the login token. */
    public static String createUser(String phone, String password) throws Exception {
        // The SMS is sent first so that the server has a code for Register, and the token from
        // Register then authorises SetPassword.
        call("MessageSMS", "SendSms", "", "Phone", phone, "Type", 1);
        String token = call("User", "Register", "", "Phone", phone, "Code", server().smsCode(phone),
                "InviteCode", "").get("LoginToken").getAsString();
        call("User", "SetPassword", token, "PassWord", password);
        return token;
    }

    /** Logs in through the login screen, as a user types it, and returns the main screen. */
    public MainActivity logIn(String phone, String password) {
        // The image check code typed is whatever SecurityCodeUtil holds once the login screen has
        // been set up.
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ((EditText) login.findViewById(R.id.etImgCheckCode)).setText(SecurityCodeUtil.getInstance().getCode());
        click(login.findViewById(R.id.tvLoginIn));
        return runUntil(MainActivity.class, 10000);
    }

    public <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            // The class is taken from the intent's component, so an intent without one fails here;
            // step only passes intents that have one.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            // A top already in stopped is skipped, so no activity is ever paused and stopped
            // twice.
            if (!stack.isEmpty() && !stopped.contains(top())) {
                stack.get(stack.size() - 1).pause().stop();
                stopped.add(top());
            }
            stack.add(controller);
            // setup creates, starts, resumes and shows the activity, so the returned activity is
            // already visible.
            controller.setup();
            anyActivity = controller.get();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run for the given time, following the activities that it starts and ends. */
    public void run(long millis) {
        // The body runs before the time check, so run(0) still does one step.
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the top activity is of the given class, or fails after the timeout. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T runUntil(Class<T> cls, long timeoutMillis) {
        // The check follows each step, so an activity that is started and finished within one step
        // is never matched; on timeout the message names the current top.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            Activity top = top();
            if (top != null && cls.isInstance(top)) {
                return (T) top;
            }
        }
        throw new AssertionError("not reached: " + cls.getSimpleName() + ", top is " + top());
    }

    /** Runs until the condition holds, or fails after the timeout. */
    public void runUntil(String what, long timeoutMillis, Condition condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.holds()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what + ", top is " + top());
    }

    public interface Condition {
        boolean holds();
    }

    public void step() {
        // Moves the looper's clock 50 ms and runs what is due in that time, then sleeps 20 ms of
        // real time so that replies on the app's network threads can arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Takes, in order, every intent the app has passed to startActivity since the last step.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            ShadowActivity.IntentForResult forResult = null;
            // Drains the last started activity's for-result queue until it reaches the entry
            // holding this same intent object, or the queue runs empty; entries for other intents
            // ahead of it are dropped.
            while (anyActivity != null && (forResult == null || forResult.intent != next)) {
                forResult = shadowOf(anyActivity).getNextStartedActivityForResult();
                if (forResult == null) {
                    break;
                }
            }
            // The caller is read before the new activity is pushed, so it is the activity that was
            // on top when the intent was sent.
            Activity caller = top();
            // Only intents naming a component in the app's own package are started; all others are
            // dropped.
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                Activity started = start(next);
                // A negative request code means a plain start, so only non-negative codes are kept
                // for handing a result back.
                if (forResult != null && forResult.requestCode >= 0 && caller != null) {
                    resultTo.put(started, new Object[]{caller, next});
                }
            }
        }
        // Walks from the top down, so removing an index doesn't shift the entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                end(stack.remove(i));
            }
        }
        // If removals have uncovered a stopped activity, it is restarted and resumed, as a device
        // does after Back.
        if (!stack.isEmpty() && stopped.remove(top())) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private void end(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        // An activity that was already stopped lower in the stack is only destroyed; one that was
        // still on top is paused and stopped first.
        if (!stopped.remove(activity)) {
            controller.pause().stop();
        }
        controller.destroy();
        Object[] to = resultTo.remove(activity);
        // A result is delivered only while the caller is still in the stack, with the result code
        // and intent the finishing activity set.
        if (to != null && controllerOf((Activity) to[0]) != null) {
            shadowOf((Activity) to[0]).receiveResult((Intent) to[1], shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Presses Back on the top activity. */
    public void back() {
        // Goes straight to the top activity, so an empty stack throws a NullPointerException here.
        top().onBackPressed();
        step();
    }

    /** Taps a view of the top activity (or of a window that it shows) and lets the app react. */
    public void click(View view) {
        view.performClick();
        step();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ends every activity still alive, so that no screen of one test outlives it. */
    public void finishAll() {
        // Ends every controller from the top down, ignoring a failure in any one so the rest still
        // end; both lists are cleared afterwards, even of the ones that failed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                end(stack.get(i));
            } catch (RuntimeException ignored) {
                // an activity that failed half-way through its own start
            }
        }
        stack.clear();
        stopped.clear();
    }
}
