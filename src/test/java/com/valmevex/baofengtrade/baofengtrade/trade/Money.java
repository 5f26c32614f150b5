/*
 * Helpers shared by the money tests. They create users on the test server through AppDriver with a
 * paid top-up and a bound card, confirm a pay page over HTTP, read the balance, and read texts
 * from activities, dialogs and view trees. user registers every account with PASSWORD, so tests
 * that log in afterwards pass that same constant. nextOutsideIntent drives the Robolectric main
 * looper itself and polls for started activities, because AppDriver's own stepping drops the ones
 * aimed outside the app.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the money tests share: users with money and a card, the pay page's confirmation, texts on screen. */
final class Money {
    /**
     * Every user created by user is registered with this password, and tests log in with it.
     */
    static final String PASSWORD = "abc123";

    /** Registers a user who has topped up and paid the given amount, with a bound card if asked. */
    static String user(String phone, int money, boolean card) throws Exception {
        String token = AppDriver.createUser(phone, PASSWORD);
        // A zero or negative amount skips the top-up entirely, leaving the user with no transfer
        // records.
        if (money > 0) {
            // The recharge call returns a TokenID. markPaid settles that top-up on the test
            // server, so it counts as paid without going through a pay page.
            AppDriver.server.markPaid(AppDriver.call("TransferRecords", "AddRecharge", token, "Money", String.valueOf(money),
                    "PayType", 2).get("TokenID").getAsString());
        }
        if (card) {
            AppDriver.call("User", "BindBankCard", token, "BankID", 2, "AccountName", "张三",
                    "AccountNumber", "6222021234567890123", "DocumenCode", "110101199001011234");
        }
        // Both preference flags are stored false after the server calls and before the caller logs
        // in.
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        SharedPreferencesTradeMgr.putBoolean("isShowRedPackage", false);
        return token;
    }

    /** Taps 确认支付 on the pay page (a POST to the URL the server returned). */
    static void pay(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Opening and closing the output stream sends the POST with an empty body, and
        // getResponseCode waits for the answer. Any status other than 200 fails the test.
        c.getOutputStream().close();
        if (c.getResponseCode() != 200) throw new AssertionError("pay page answered " + c.getResponseCode());
    }

    /** The logged-in user's balance on the server. */
    static double balance() throws Exception {
        // Uses the token the app saved under LoginToken; when nobody is logged in, the empty
        // default string is sent.
        return AppDriver.call("User", "GetUserBalance", SharedPreferencesUserMgr.getString("LoginToken", ""))
                .get("Balance").getAsDouble();
    }

    /** Runs the main looper until the app starts an activity outside itself (AppDriver.step drops those). */
    static Intent nextOutsideIntent(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper by 50 ms of simulated time, so posted and delayed messages
            // run before the check for a started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            // A real sleep between rounds lets background threads, such as network replies, post
            // back to the looper. The deadline is measured in wall-clock time, not looper time.
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    static String text(Activity activity, int id) {
        // Searches from the decor view, so a view anywhere in the activity's window is found.
        return AppDriver.text(activity.getWindow().getDecorView(), id);
    }

    /** The text of a view of the dialog, or null when the dialog has no such view. */
    static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        // Casts without a check: a view with this id that is not a TextView throws
        // ClassCastException.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The texts of every view with this id under root, in layout order (e.g. one per list row). */
    static List<String> texts(View root, int id) {
        List<String> r = new ArrayList<>();
        // Depth-first, each view before its children and children in index order, so the texts of
        // a list come back in row order.
        if (root.getId() == id && root instanceof TextView) r.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) r.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return r;
    }
}
