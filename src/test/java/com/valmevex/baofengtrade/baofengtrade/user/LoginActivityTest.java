/*
 * Covers password login: entering from the guest main screen's Mine tab, the order of the local
 * checks before the server judges the password, and what happens when the password is remembered
 * or not. Login state is read back from SharedPreferencesUserMgr. The HTTP client's log is
 * captured to inspect the request.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import android.widget.CheckBox;
import android.widget.EditText;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.Test;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AccountTest {

    @Test
    public void guestLogsInWithPasswordFromTheMineTab() throws Exception {
        AppDriver.createUser("13700000001", "abc123");
        StringBuffer networkLog = new StringBuffer();
        // Collects messages from the okhttp3 client logger so the test can see that the login
        // request went out and that the plain password never appears in it.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(new Handler() {
            public void publish(LogRecord record) { networkLog.append(record.getMessage()).append('\n'); }
            public void flush() { }
            public void close() { }
        });
        MainActivity guest = app.start(MainActivity.class);
        app.click(guest.findViewById(R.id.btnMine));
        LoginActivity login = app.runUntil(LoginActivity.class, 5000);
        type(login, R.id.etPhone, "13700000001");
        type(login, R.id.etPassword, "abc123");
        // The captcha is typed in lower case, so the check must ignore case.
        type(login, R.id.etImgCheckCode, captcha().toLowerCase());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        app.click(login.findViewById(R.id.tvLoginIn));

        app.runUntil(MainActivity.class, 10000);
        // The login screen must finish, not merely sit under the main screen.
        assertTrue(login.isFinishing());
        assertNotEquals(0, SharedPreferencesUserMgr.getInt("UserID", 0));
        assertEquals("13700000001", SharedPreferencesUserMgr.getString("Phone", ""));
        assertEquals("abc123", SharedPreferencesUserMgr.getString("Password", ""));
        assertEquals("abc123", SharedPreferencesUserMgr.getString(SharedPreferencesUserMgr.savePswKey, ""));
        // indexOf above 0 requires the login action to appear in the log, and the password must
        // not appear anywhere in it.
        assertTrue(networkLog.indexOf("act=Login ") > 0 && networkLog.indexOf("abc123") < 0);
    }

    @Test
    public void checksComeInOrderThenTheServerJudgesThePassword() throws Exception {
        AppDriver.createUser("13700000002", "abc123");
        LoginActivity login = app.start(LoginActivity.class);
        assertEquals("请输入手机号码!", hintAfter(login.findViewById(R.id.tvLoginIn)));
        type(login, R.id.etPhone, "12700000002");
        assertEquals("手机号码格式不正确", hintAfter(login.findViewById(R.id.tvLoginIn)));
        type(login, R.id.etPhone, "13700000002");
        assertEquals("请输入交易密码!", hintAfter(login.findViewById(R.id.tvLoginIn)));
        type(login, R.id.etPassword, "abc124");
        assertEquals("图片验证码不能为空", hintAfter(login.findViewById(R.id.tvLoginIn)));
        type(login, R.id.etImgCheckCode, captcha() + "x");
        assertEquals("图片验证码不正确", hintAfter(login.findViewById(R.id.tvLoginIn)));
        type(login, R.id.etImgCheckCode, captcha());
        // Only after every local check passes does the server see the wrong password, and no
        // UserID is stored.
        assertEquals("手机号码或密码不正确", hintAfter(login.findViewById(R.id.tvLoginIn)));
        assertEquals(0, SharedPreferencesUserMgr.getInt("UserID", 0));
    }

    @Test
    public void anUnrememberedPasswordIsNeitherFilledInNorUsedToLogInAgain() throws Exception {
        AppDriver.createUser("13700000003", "abc123");
        // This login doesn't tick the remember box. So when the login screen opens again, the
        // password field stays empty and the screen doesn't log in by itself over the next 2 s.
        app.logIn("13700000003", "abc123");
        LoginActivity login = app.start(LoginActivity.class);
        app.run(2000);
        assertEquals("", ((EditText) login.findViewById(R.id.etPassword)).getText().toString());
        assertFalse(login.isFinishing());
    }
}
