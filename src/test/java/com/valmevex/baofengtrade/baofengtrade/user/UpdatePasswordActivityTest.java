package com.valmevex.baofengtrade.baofengtrade.user;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.trade.SettingActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UpdatePasswordActivityTest extends AccountTest {


    /** Logs in and opens the password screen from Settings in the personal centre. */
    private UpdatePasswordActivity openFromSettings(String phone, String password) throws Exception {
        AppDriver.createUser(phone, password);
        MainActivity main = app.logIn(phone, password);
        app.click(main.findViewById(R.id.btnMine));
        app.runUntil("the personal centre", 5000, () -> main.findViewById(R.id.imgSet) != null);
        app.click(main.findViewById(R.id.imgSet));
        SettingActivity settings = app.runUntil(SettingActivity.class, 5000);
        app.click(settings.findViewById(R.id.rlUpdatePassword));
        return app.runUntil(UpdatePasswordActivity.class, 5000);
    }

    @Test
    public void changesThePasswordAndClosesSettings() throws Exception {
        UpdatePasswordActivity update = openFromSettings("13700000041", "old111");
        type(update, R.id.etOldPassword, "old111");
        type(update, R.id.etNewPassword, "new222");
        type(update, R.id.etNewPassword2, "new222");
        type(update, R.id.etPhoneCode, captcha());
        assertEquals("修改成功", hintAfter(update.findViewById(R.id.tvOk)));
        app.runUntil(MainActivity.class, 5000);
        assertEquals("new222", SharedPreferencesUserMgr.getString("Password", ""));
        assertEquals(100, AppDriver.call("User", "Login", "", "Phone", "13700000041", "Password", "new222",
                "LoginType", 1).get("Status").getAsInt());
    }

    @Test
    public void checksThenTheServerJudgesTheOldPassword() throws Exception {
        UpdatePasswordActivity update = openFromSettings("13700000042", "old111");
        assertEquals("请输入旧密码", hintAfter(update.findViewById(R.id.tvOk)));
        type(update, R.id.etOldPassword, "old112");
        type(update, R.id.etNewPassword, "new22");
        type(update, R.id.etNewPassword2, "new22");
        assertEquals("请输入至少六位新密码", hintAfter(update.findViewById(R.id.tvOk)));
        type(update, R.id.etNewPassword, "new222");
        type(update, R.id.etNewPassword2, "new223");
        assertEquals("两次新密码输入不一致", hintAfter(update.findViewById(R.id.tvOk)));
        type(update, R.id.etNewPassword2, "new222");
        type(update, R.id.etPhoneCode, "x");
        assertEquals("图片验证码错误", hintAfter(update.findViewById(R.id.tvOk)));
        type(update, R.id.etPhoneCode, captcha());
        assertEquals("修改失败,请重试", hintAfter(update.findViewById(R.id.tvOk)));
        assertEquals("old111", SharedPreferencesUserMgr.getString("Password", ""));
    }

    /** A reset from here, while logged in: the login screen then logs in with the new password. */
    @Test
    public void forgottenPasswordResetWhileLoggedIn() throws Exception {
        UpdatePasswordActivity update = openFromSettings("13700000043", "old111");
        app.click(update.findViewById(R.id.txtForgetPsw));
        ForgetSecret2PhoneNumActivity first = app.runUntil(ForgetSecret2PhoneNumActivity.class, 5000);
        type(first, R.id.etFindPasswordPhone, "13700000043");
        type(first, R.id.etFindPasswordPicCode, captcha());
        assertEquals("验证码已发送", hintAfter(first.findViewById(R.id.tvPhoneMessageClick)));
        type(first, R.id.etPhoneMessage, server.smsCode("13700000043"));
        app.click(first.findViewById(R.id.tvForgetPasswordNext));
        ForgetSecret2NewSecretActivity second = app.runUntil(ForgetSecret2NewSecretActivity.class, 10000);
        type(second, R.id.etNewPassword, "new222");
        type(second, R.id.etNewPassword2, "new222");
        assertEquals("密码重置成功", hintAfter(second.findViewById(R.id.tvOk)));

        // the login screen logs in on its own with the stored phone and password
        app.runUntil(MainActivity.class, 10000);
        assertEquals("new222", SharedPreferencesUserMgr.getString("Password", ""));
    }
}
