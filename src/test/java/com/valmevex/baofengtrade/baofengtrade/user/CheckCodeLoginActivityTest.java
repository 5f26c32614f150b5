/*
 * Covers logging in with an SMS code: the path from the login screen to the code screen, sending a
 * code after a valid phone and captcha, and the ordered checks that refuse sending or logging in.
 * Codes come from the captcha helper and the test server. Success shows in the stored UserID and
 * Phone.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class CheckCodeLoginActivityTest extends AccountTest {

    @Test
    public void logsInWithTheSmsCode() throws Exception {
        AppDriver.createUser("13700000011", "abc123");
        LoginActivity login = app.start(LoginActivity.class);
        app.click(login.findViewById(R.id.tvLoginWithCheckCode));
        CheckCodeLoginActivity sms = app.runUntil(CheckCodeLoginActivity.class, 5000);
        type(sms, R.id.etPhone, "13700000011");
        type(sms, R.id.tvGetIconCheck, captcha());
        assertEquals("验证码已发送", hintAfter(sms.findViewById(R.id.tvGetCheckCodeClick)));
        // The send button shows a countdown ending in "s" once the code is out; waiting for it
        // ensures the reply was handled before the code is typed.
        app.runUntil("the countdown", 5000, () -> AppDriver.text(sms.getWindow().getDecorView(), R.id.tvGetCheckCodeClick).endsWith("s"));
        type(sms, R.id.etGetCheckCode, server.smsCode("13700000011"));
        app.click(sms.findViewById(R.id.tvLoginIn));

        // A non-zero UserID in preferences marks a logged-in session; 0 is the default read when
        // none is stored.
        app.runUntil(MainActivity.class, 10000);
        assertNotEquals(0, SharedPreferencesUserMgr.getInt("UserID", 0));
        assertEquals("13700000011", SharedPreferencesUserMgr.getString("Phone", ""));
    }

    @Test
    public void checksBeforeSendingAndLoggingIn() throws Exception {
        AppDriver.createUser("13700000012", "abc123");
        CheckCodeLoginActivity sms = app.start(CheckCodeLoginActivity.class);
        // Ten digits, one short, are refused before the captcha is even checked.
        type(sms, R.id.etPhone, "1370000001");
        assertEquals("请输入11位手机号码", hintAfter(sms.findViewById(R.id.tvGetCheckCodeClick)));
        type(sms, R.id.etPhone, "13700000012");
        assertEquals("图片验证码不能为空", hintAfter(sms.findViewById(R.id.tvGetCheckCodeClick)));
        type(sms, R.id.tvGetIconCheck, captcha());
        assertEquals("验证码已发送", hintAfter(sms.findViewById(R.id.tvGetCheckCodeClick)));
        app.runUntil("the countdown", 5000, () -> AppDriver.text(sms.getWindow().getDecorView(), R.id.tvGetCheckCodeClick).endsWith("s"));
        // While the countdown runs, another tap on send gives a hint instead of a new code.
        assertEquals("暂时无法获取验证码", hintAfter(sms.findViewById(R.id.tvGetCheckCodeClick)));
        assertEquals("短信验证码不能为空", hintAfter(sms.findViewById(R.id.tvLoginIn)));
        // Three digits fail the local length check, while "0000" passes it, reaches the server and
        // comes back as a wrong code.
        type(sms, R.id.etGetCheckCode, "123");
        assertEquals("请输入正确的短信验证码", hintAfter(sms.findViewById(R.id.tvLoginIn)));
        type(sms, R.id.etGetCheckCode, "0000");
        assertEquals("验证码错误", hintAfter(sms.findViewById(R.id.tvLoginIn)));
    }
}
