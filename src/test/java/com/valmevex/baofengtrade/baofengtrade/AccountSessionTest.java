/*
 * Drives whole account flows through the real screens against the server replacement. Each test
 * first sets up users and server state with AppDriver.call or createUser, then taps views and
 * waits with runUntil for the screen or stored value the app should reach. It then checks the
 * hints, dialogs and shared preferences that the app leaves. The driver and server are inherited
 * through AccountTest, and each test uses its own phone number so that users made by one test
 * never meet another's.
 */
package com.valmevex.baofengtrade.baofengtrade;

import android.widget.CheckBox;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.valmevex.baofengtrade.baofengtrade.trade.SettingActivity;
import com.valmevex.baofengtrade.baofengtrade.user.AccountTest;
import com.valmevex.baofengtrade.baofengtrade.user.CheckCodeLoginActivity;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;
import com.valmevex.baofengtrade.baofengtrade.view.AlertLoginDialog;
import com.valmevex.baofengtrade.baofengtrade.view.SettingPasswordDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllErrorString;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Trade password after an SMS log-in, the 24-hour re-login, a log-in elsewhere, log-out. */
public class AccountSessionTest extends AccountTest {

    /**
     * Taps the mine button, then waits up to five seconds for the grid view to exist; the later
     * grid clicks would get null if they ran before the app had reacted to the tap.
     */
    private void openPersonalCentre(MainActivity main) {
        app.click(main.findViewById(R.id.btnMine));
        app.runUntil("the personal centre", 5000, () -> main.findViewById(R.id.gridView) != null);
    }

    @Test
    public void smsLogInUserSetsATradePasswordOnTheNextVisit() throws Exception {
        // Registers the phone straight on the server with the SMS code the server replacement
        // handed out, so the screen test starts from a user who has never set a password.
        AppDriver.call("MessageSMS", "SendSms", "", "Phone", "13700000051", "Type", 1);
        AppDriver.call("User", "Register", "", "Phone", "13700000051", "Code", server.smsCode("13700000051"), "InviteCode", "");
        CheckCodeLoginActivity sms = app.start(CheckCodeLoginActivity.class);
        type(sms, R.id.etPhone, "13700000051");
        type(sms, R.id.tvGetIconCheck, captcha());
        // Order matters: the phone and captcha are typed before the tap that asks for an SMS code,
        // and the code is read back from the server only after that tap.
        hintAfter(sms.findViewById(R.id.tvGetCheckCodeClick));
        type(sms, R.id.etGetCheckCode, server.smsCode("13700000051"));
        app.click(sms.findViewById(R.id.tvLoginIn));
        MainActivity main = app.runUntil(MainActivity.class, 10000);
        // Right after the SMS log-in no password dialog may show; it is expected only on a later
        // return to the main screen.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SettingPasswordDialog);

        openPersonalCentre(main);
        app.click(main.findViewById(R.id.imgSet));
        app.runUntil(SettingActivity.class, 5000);
        // Leaving the settings screen and coming back to the main screen is what must bring up the
        // password dialog; if the latest dialog were of another type, the cast below would throw.
        app.back();
        app.runUntil(MainActivity.class, 5000);
        SettingPasswordDialog dialog = (SettingPasswordDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Three taps of the confirm button: with an empty field, with five characters, then with
        // six. Only the last one closes the dialog, stores the password locally and lets the
        // server log in with it, which it answers with status 100.
        assertEquals("请输入交易密码!", hintAfter(dialog.findViewById(R.id.btnDialogSure)));
        ((android.widget.EditText) dialog.findViewById(R.id.etSettingPassword)).setText("abc12");
        assertEquals("请输入6位以上的交易密码", hintAfter(dialog.findViewById(R.id.btnDialogSure)));
        ((android.widget.EditText) dialog.findViewById(R.id.etSettingPassword)).setText("abc123");
        assertEquals("设置成功", hintAfter(dialog.findViewById(R.id.btnDialogSure)));
        assertFalse(dialog.isShowing());
        assertEquals("abc123", SharedPreferencesUserMgr.getString("Password", ""));
        assertEquals(100, AppDriver.call("User", "Login", "", "Phone", "13700000051", "Password", "abc123",
                "LoginType", 1).get("Status").getAsInt());
    }

    @Test
    public void aDayLaterTheMainScreenLogsInAgainOrSendsToLogin() throws Exception {
        // The birthday is changed on the server only, so the stored Birthday can match it only
        // after the app fetches a fresh profile.
        AppDriver.createUser("13700000061", "abc123");
        app.logIn("13700000061", "abc123");
        AppDriver.call("User", "SetBirthday", SharedPreferencesUserMgr.getString("LoginToken", ""), "Birthday", 631152000);
        // One day plus one minute in the past (86400000 ms + 60000 ms), so the main screen sees
        // more than 24 hours since TagTime and logs in again.
        long dayAgo = System.currentTimeMillis() - 86400000L - 60000L;
        SharedPreferencesUserMgr.putLong("TagTime", dayAgo);
        // Ending all screens and starting the main one anew makes it run its start-up check
        // against the back-dated stamp.
        app.finishAll();
        app.start(MainActivity.class);
        app.runUntil("the profile of a new log-in", 10000,
                () -> StringUtils.formatDate(631152000).equals(SharedPreferencesUserMgr.getString("Birthday", "")));
        // Three more seconds of running show that the re-login doesn't send the user away from the
        // main screen.
        app.run(3000);
        assertTrue(app.top() instanceof MainActivity);

        // the password was changed elsewhere: after the next day the stored one no longer logs in
        AppDriver.call("User", "UpdatePassword", SharedPreferencesUserMgr.getString("LoginToken", ""),
                "OldPassWord", "abc123", "PassWord", "abc456");
        // Back-dated again after the password was changed on the server, so the stored password
        // now fails: the test expects the wrong-credentials hint, the login screen and a UserID
        // reset to 0.
        SharedPreferencesUserMgr.putLong("TagTime", dayAgo);
        app.finishAll();
        app.start(MainActivity.class);
        assertEquals("手机号码或密码不正确", hint());
        app.runUntil(LoginActivity.class, 5000);
        assertEquals(0, SharedPreferencesUserMgr.getInt("UserID", 0));
    }

    @Test
    public void aLogInElsewhereEndsThisSessionOnce() throws Exception {
        AppDriver.createUser("13700000062", "abc123");
        MainActivity main = app.logIn("13700000062", "abc123");
        // A second log-in of the same user straight to the server stands for another device; the
        // app's next request, made by the tap on mine, must be answered as a session taken over.
        JsonObject elsewhere = AppDriver.call("User", "Login", "", "Phone", "13700000062", "Password", "abc123", "LoginType", 1);
        assertEquals(100, elsewhere.get("Status").getAsInt());
        app.click(main.findViewById(R.id.btnMine));

        // The alert must carry the log-in-elsewhere text, and confirming it must clear UserID and
        // finish the main screen.
        AlertLoginDialog alert = app.runUntil(AlertLoginDialog.class, 10000);
        assertEquals(AllErrorString.LOGIN_OTHER_PLACE, AppDriver.text(alert.getWindow().getDecorView(), R.id.tvDialog4Login_center));
        app.click(alert.findViewById(R.id.btnDialog4LoginSure));
        app.runUntil(LoginActivity.class, 10000);
        assertEquals(0, SharedPreferencesUserMgr.getInt("UserID", 0));
        assertTrue(main.isFinishing());
        // one dialog only: nothing is left below the login screen
        app.back();
        assertNull(app.top());
    }

    @Test
    public void logOutKeepsTheRememberedPhoneAndPassword() throws Exception {
        AppDriver.createUser("13700000071", "abc123");
        SharedPreferencesTradeMgr.putString("Cid", "cid-13700000071");
        MainActivity main = app.logIn("13700000071", "abc123");
        openPersonalCentre(main);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 9, 9);
        // Grid position 9 is the item this test expects to log out. It must land on the login
        // screen with UserID 0 and the phone kept, and with the password field empty on this first
        // log-out.
        LoginActivity login = app.runUntil(LoginActivity.class, 10000);
        assertEquals(0, SharedPreferencesUserMgr.getInt("UserID", 0));
        assertEquals("13700000071", AppDriver.text(login.getWindow().getDecorView(), R.id.etPhone));
        assertEquals("", AppDriver.text(login.getWindow().getDecorView(), R.id.etPassword));

        // remembered this time
        type(login, R.id.etPassword, "abc123");
        // With the remember box ticked before the log-in, the second log-out must refill both
        // phone and password and leave the box ticked.
        type(login, R.id.etImgCheckCode, captcha());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        app.click(login.findViewById(R.id.tvLoginIn));
        main = app.runUntil(MainActivity.class, 10000);
        openPersonalCentre(main);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 9, 9);
        login = app.runUntil(LoginActivity.class, 10000);
        assertEquals("13700000071", AppDriver.text(login.getWindow().getDecorView(), R.id.etPhone));
        assertEquals("abc123", AppDriver.text(login.getWindow().getDecorView(), R.id.etPassword));
        assertTrue(((CheckBox) login.findViewById(R.id.checkbox)).isChecked());
    }
}
