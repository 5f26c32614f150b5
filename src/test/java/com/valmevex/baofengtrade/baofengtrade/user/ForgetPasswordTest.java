/*
 * Covers password reset across two screens: the first verifies the phone with a captcha and an SMS
 * code, the second sets the new password. verifyPhone carries a user through the first screen with
 * valid codes so each test can reach the second. The tests check that the new password logs in and
 * the old one is refused, that each screen's checks come in order, and that the SMS countdown
 * ticks once a second and stops when its screen closes.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgetPasswordTest extends AccountTest {

    /** Verifies the phone with an SMS code on the first screen and returns the second. */
    private ForgetSecret2NewSecretActivity verifyPhone(String phone) {
        // Waits for the first screen whether it was opened from login or started directly.
        ForgetSecret2PhoneNumActivity first = app.runUntil(ForgetSecret2PhoneNumActivity.class, 5000);
        type(first, R.id.etFindPasswordPhone, phone);
        type(first, R.id.etFindPasswordPicCode, captcha());
        assertEquals("验证码已发送", hintAfter(first.findViewById(R.id.tvPhoneMessageClick)));
        type(first, R.id.etPhoneMessage, server.smsCode(phone));
        // The SMS code is read from the test server for that phone, so next passes the server
        // check.
        app.click(first.findViewById(R.id.tvForgetPasswordNext));
        return app.runUntil(ForgetSecret2NewSecretActivity.class, 10000);
    }

    @Test
    public void resetPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        AppDriver.createUser("13700000031", "old111");
        LoginActivity login = app.start(LoginActivity.class);
        // This link on the login screen leads to the first reset screen.
        app.click(login.findViewById(R.id.tvLoginAnnotions3));
        ForgetSecret2NewSecretActivity second = verifyPhone("13700000031");
        type(second, R.id.etNewPassword, "new222");
        type(second, R.id.etNewPassword2, "new222");
        assertEquals("密码重置成功", hintAfter(second.findViewById(R.id.tvOk)));

        // A successful reset returns to login. There the server refuses the old password, and the
        // new one logs in with the same captcha.
        login = app.runUntil(LoginActivity.class, 5000);
        type(login, R.id.etPhone, "13700000031");
        type(login, R.id.etPassword, "old111");
        type(login, R.id.etImgCheckCode, captcha());
        assertEquals("手机号码或密码不正确", hintAfter(login.findViewById(R.id.tvLoginIn)));
        type(login, R.id.etPassword, "new222");
        app.click(login.findViewById(R.id.tvLoginIn));
        app.runUntil(MainActivity.class, 10000);
    }

    @Test
    public void checksOnBothScreens() throws Exception {
        AppDriver.createUser("13700000032", "old111");
        ForgetSecret2PhoneNumActivity first = app.start(ForgetSecret2PhoneNumActivity.class);
        // A number starting with 12 has the right length but fails the format check.
        type(first, R.id.etFindPasswordPhone, "12700000032");
        type(first, R.id.etFindPasswordPicCode, captcha());
        assertEquals("手机号码格式不正确", hintAfter(first.findViewById(R.id.tvForgetPasswordNext)));
        type(first, R.id.etFindPasswordPhone, "13700000032");
        // The next button runs its checks in this order: phone format, captcha, SMS code length,
        // then the server's code check.
        type(first, R.id.etFindPasswordPicCode, "x");
        assertEquals("图片验证码错误", hintAfter(first.findViewById(R.id.tvForgetPasswordNext)));
        type(first, R.id.etFindPasswordPicCode, captcha());
        type(first, R.id.etPhoneMessage, "123");
        assertEquals("请输入正确的短信验证码", hintAfter(first.findViewById(R.id.tvForgetPasswordNext)));
        type(first, R.id.etPhoneMessage, "000000");
        assertEquals("验证码错误", hintAfter(first.findViewById(R.id.tvForgetPasswordNext)));

        ForgetSecret2NewSecretActivity second = verifyPhone("13700000032");
        // Five characters fail the six-character minimum before the two entries are compared.
        type(second, R.id.etNewPassword, "new22");
        assertEquals("请设置至少6位以上的交易密码", hintAfter(second.findViewById(R.id.tvOk)));
        type(second, R.id.etNewPassword, "new222");
        type(second, R.id.etNewPassword2, "new223");
        assertEquals("两次密码输入不一致!", hintAfter(second.findViewById(R.id.tvOk)));
    }

    @Test
    public void theSmsCountdownTicksOnceASecondAndEndsWithTheScreen() throws Exception {
        AppDriver.createUser("13700000033", "old111");
        ForgetSecret2PhoneNumActivity first = app.start(ForgetSecret2PhoneNumActivity.class);
        type(first, R.id.etFindPasswordPhone, "13700000033");
        type(first, R.id.etFindPasswordPicCode, captcha());
        TextView send = first.findViewById(R.id.tvPhoneMessageClick);
        // Two taps go in before any reply; the countdown is then read from the button text, given
        // as digits followed by s.
        send.performClick();
        send.performClick(); // again before the reply
        app.runUntil("the countdown", 10000, () -> send.getText().toString().matches("\\d+s"));
        // A value of at least 116 after 2 s bounds how fast the countdown may fall; two timers
        // running from the two taps would pull it lower.
        app.run(2000);
        assertTrue(send.getText().toString(), Integer.parseInt(send.getText().toString().replace("s", "")) >= 116);

        // Closing the screen must stop the timer: the text read 200 ms after going back must stay
        // the same over the next 1.5 s.
        app.back();
        app.run(200);
        String left = send.getText().toString();
        app.run(1500);
        assertEquals(left, send.getText().toString());
    }
}
