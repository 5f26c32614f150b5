/*
 * Provides static helpers that set up agent teams on the test server through AppDriver calls, and
 * that log in and inspect the team tab through the app. agent and friend create users; friend
 * links a new user to an inviter through the code at the end of the inviter's share URL. order and
 * settle then produce commissions once the server clock passes the orders' close. The UI helpers
 * rely on the shared PASSWORD and on clearing the flags that would cover the main screen.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.robolectric.shadows.ShadowDialog;

/**
 * Builds a team on the server replacement as its users do: friends register with the code of the
 * inviter's invitation link, join as agents (AddAgent) and place orders that the server settles.
 */
public final class Team {
    /**
     * Every user the helpers create gets this password, so logIn needs only a phone number.
     */
    public static final String PASSWORD = "pw1234";

    /** A user with a password who has joined as an agent; returns the login token. */
    public static String agent(String phone) throws Exception {
        String token = AppDriver.createUser(phone, PASSWORD);
        AppDriver.call("User", "AddAgent", token);
        return token;
    }

    /** A friend who registers with the code of the inviter's invitation link and joins as an agent. */
    public static String friend(String phone, String inviterToken) throws Exception {
        // The invite code is taken as everything after "code=" (those five characters skipped), so
        // it must be the last part of the share URL.
        String link = AppDriver.call("User", "GetQrCode", inviterToken).get("ShareUrl").getAsString();
        // SendSms comes first so that the server holds a code for smsCode to read back for
        // Register.
        AppDriver.call("MessageSMS", "SendSms", "", "Phone", phone, "Type", 1);
        String token = AppDriver.call("User", "Register", "", "Phone", phone, "Code", AppDriver.server().smsCode(phone),
                "InviteCode", link.substring(link.indexOf("code=") + 5)).get("LoginToken").getAsString();
        AppDriver.call("User", "AddAgent", token);
        return token;
    }

    /** Tops up and pays that amount, and places a 60-second order of it. */
    public static void order(String token, int amount) throws Exception {
        // The top-up is marked paid with its TokenID, so the balance covers the order placed next.
        AppDriver.server().markPaid(AppDriver.call("Recharge", "AddRecharge", token, "Money", String.valueOf(amount),
                "PayType", 2).get("TokenID").getAsString());
        // TimeType counts minutes, so 1 gives the 60-second order, and settle's 61 seconds passes
        // its close.
        AppDriver.call("TradingLimited", "AddOrder", token, "TradingLimitedSettingsID", 1, "TimeType", 1, "Action", 1,
                "Amount", String.valueOf(amount));
    }

    /** Settles the orders placed so far (the server pays commissions on settlement). */
    public static void settle() throws Exception {
        // 61 is one second past an order's 60-second period, so every order placed before this
        // call closes and is settled.
        AppDriver.server().advanceSeconds(61);
    }

    /** Logs in through the login screen, with the newcomer guide and red package seen before. */
    public static MainActivity logIn(AppDriver app, String phone) {
        // Clearing isFirst2 and isShowRedPackage keeps GuideActivity and the red package dialog
        // from covering the main screen after login.
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        SharedPreferencesTradeMgr.putBoolean("isShowRedPackage", false);
        return app.logIn(phone, PASSWORD);
    }

    /** Logs in and opens the team tab; returns the main screen once the level-2 page has loaded. */
    public static MainActivity levelTwo(AppDriver app, String phone) {
        MainActivity main = logIn(app, phone);
        app.click(main.findViewById(R.id.btnMyTeam));
        // sclMyteam being shown marks the level-2 page, which the agents built here open at once.
        app.runUntil("team page", 10000, () -> visible(main, R.id.sclMyteam));
        return main;
    }

    public static String text(Activity activity, int id) {
        // Searches the whole window, so views inside the fragment container are found too.
        return AppDriver.text(activity.getWindow().getDecorView(), id);
    }

    public static boolean visible(MainActivity main, int id) {
        View v = main.findViewById(id);
        // isShown also needs every ancestor visible, so a view inside a hidden container counts as
        // not visible.
        return v != null && v.isShown();
    }

    /** The newest dialog, once it shows. */
    public static Dialog dialog(AppDriver app) {
        // Waits for a showing dialog, because getLatestDialog keeps returning the last one created
        // even after it is dismissed.
        app.runUntil("dialog", 10000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
