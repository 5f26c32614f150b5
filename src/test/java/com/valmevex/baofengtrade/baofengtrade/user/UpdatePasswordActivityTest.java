/*
 * Covers changing the password from Settings in the personal centre; openFromSettings creates and
 * logs in a user, then walks to the password screen. A change succeeds only with the right old
 * password, two matching new entries of six or more characters, and the captcha. The stored
 * password and a direct server login confirm the change.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.trade.SettingActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UpdatePasswordActivityTest extends AccountTest {


    /** Logs in and opens the password screen from Settings in the personal centre. */
    private UpdatePasswordActivity openFromSettings(String phone, String password) throws Exception {
        AppDriver.createUser(phone, password);
        MainActivity main = app.logIn(phone, password);
        app.click(main.findViewById(R.id.btnMine));
        // The personal centre replaces the main screen's content, so its settings icon exists only
        // after the tab switch.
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
        // Settings closes together with the password screen, leaving MainActivity on top.
        app.runUntil(MainActivity.class, 5000);
        assertEquals("new222", SharedPreferencesUserMgr.getString("Password", ""));
        // Logs in straight through the server API with the new password, so the change is seen on
        // the server and not only in the app's preferences.
        assertEquals(100, AppDriver.call("User", "Login", "", "Phone", "13700000041", "Password", "new222",
                "LoginType", 1).get("Status").getAsInt());
    }

    @Test
    public void checksThenTheServerJudgesTheOldPassword() throws Exception {
        UpdatePasswordActivity update = openFromSettings("13700000042", "old111");
        assertEquals("请输入旧密码", hintAfter(update.findViewById(R.id.tvOk)));
        // The wrong old password stays in place throughout, so every local check is passed first
        // and the server refuses it last.
        type(update, R.id.etOldPassword, "old112");
        type(update, R.id.etNewPassword, "new22");
        type(update, R.id.etNewPassword2, "new22");
        // Five characters fail the six-character rule before the two entries are compared.
        assertEquals("请输入至少六位新密码", hintAfter(update.findViewById(R.id.tvOk)));
        type(update, R.id.etNewPassword, "new222");
        type(update, R.id.etNewPassword2, "new223");
        assertEquals("两次新密码输入不一致", hintAfter(update.findViewById(R.id.tvOk)));
        type(update, R.id.etNewPassword2, "new222");
        type(update, R.id.etPhoneCode, "x");
        assertEquals("图片验证码错误", hintAfter(update.findViewById(R.id.tvOk)));
        type(update, R.id.etPhoneCode, captcha());
        assertEquals("修改失败,请重试", hintAfter(update.findViewById(R.id.tvOk)));
        // A refused change leaves the stored password as it was.
        assertEquals("old111", SharedPreferencesUserMgr.getString("Password", ""));
    }
}
