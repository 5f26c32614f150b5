/*
 * Covers registration: sending the SMS code after a valid phone and captcha, registering, and the
 * main screen then asking for a trade password. The static PresenterServiceData.loginDialogEnabled
 * flag is shared with the app. The first test clears it and expects it to be set again after
 * registration.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.view.SettingPasswordDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AccountTest {

    @Test
    public void registersThenTheMainScreenAsksForATradePassword() {
        PresenterServiceData.loginDialogEnabled = false; // as after a log-out
        LoginActivity login = app.start(LoginActivity.class);
        app.click(login.findViewById(R.id.tvLogin2Resign));
        RegisterActivity register = app.runUntil(RegisterActivity.class, 5000);
        type(register, R.id.etPhone, "13700000021");
        type(register, R.id.etCheckCode, captcha());
        assertEquals("验证码已发送", hintAfter(register.findViewById(R.id.tvGetSms)));
        type(register, R.id.etPhoneCode, server.smsCode("13700000021"));
        // This screen takes no password; the trade password dialog appears on the main screen
        // afterwards.
        assertEquals("注册成功", hintAfter(register.findViewById(R.id.txtRegister)));

        app.runUntil(MainActivity.class, 10000);
        assertNotEquals(0, SharedPreferencesUserMgr.getInt("UserID", 0));
        assertEquals("13700000021", SharedPreferencesUserMgr.getString("Phone", ""));
        // The latest dialog must be the trade password dialog, still showing, and not a hint that
        // replaced it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingPasswordDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PresenterServiceData.loginDialogEnabled);
    }

    @Test
    public void checksBeforeSendingAndRegistering() {
        RegisterActivity register = app.start(RegisterActivity.class);
        // An empty phone gives its own message, with an exclamation mark, unlike the format hint
        // that follows.
        assertEquals("请输入11位手机号码!", hintAfter(register.findViewById(R.id.tvGetSms)));
        type(register, R.id.etPhone, "12700000022");
        assertEquals("手机号码格式不正确", hintAfter(register.findViewById(R.id.tvGetSms)));
        type(register, R.id.etPhone, "13700000022");
        // A wrong captcha is refused at send time. With the right captcha, registering without an
        // SMS code is refused locally, and a wrong six-digit code is refused by the server.
        type(register, R.id.etCheckCode, "x" + captcha());
        assertEquals("图片验证码不正确", hintAfter(register.findViewById(R.id.tvGetSms)));
        type(register, R.id.etCheckCode, captcha());
        assertEquals("请输入短信校验码", hintAfter(register.findViewById(R.id.txtRegister)));
        type(register, R.id.etPhoneCode, "000000");
        assertEquals("验证码错误", hintAfter(register.findViewById(R.id.txtRegister)));
    }
}
