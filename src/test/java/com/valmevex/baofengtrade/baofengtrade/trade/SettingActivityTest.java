/*
 * Opens the settings screen from the personal centre for a new user and checks its profile rows.
 * It then sets a birthday through the date dialog and confirms it both in stored preferences and
 * on the server, by logging in again through the API. The address row is waited for, while the
 * name, sex and phone rows are read at once. Last, the update-password row must open
 * UpdatePasswordActivity.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.user.UpdatePasswordActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;

public class SettingActivityTest extends AppTest {

    @Test
    public void showsTheProfileAndSetsTheBirthday() throws Exception {
        AppDriver.createUser("13300000301", "st123456");
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        MainActivity main = app.logIn("13300000301", "st123456");
        app.click(main.findViewById(R.id.btnMine));
        app.click(main.findViewById(R.id.imgSet));
        SettingActivity settings = app.runUntil(SettingActivity.class, 5000);
        View page = settings.getWindow().getDecorView();
        assertEquals("游客", AppDriver.text(page, R.id.tvNickName));
        assertEquals("暂无数据", AppDriver.text(page, R.id.tvSex));
        // The phone shows its first three and last three digits, with five stars between them.
        assertEquals("133*****301", AppDriver.text(page, R.id.tvPhoneSetting));
        app.runUntil("the address row", 5000, () -> AppDriver.text(page, R.id.tvAddress).equals("请设置收货地址"));

        app.click(settings.findViewById(R.id.rlSettingBirth));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dpDatePick)).updateDate(1990, 4, 17);
        app.click(dialog.findViewById(R.id.tvOk));
        assertEquals("1990-5-17", AppDriver.text(page, R.id.tvBirthSetting));
        app.runUntil("the birthday stored", 5000, () -> SharedPreferencesUserMgr.getString("Birthday", "").equals("1990-5-17"));
        // Parsed in the JVM's default time zone, so the expected value is that day's local
        // midnight in seconds.
        long birthday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1990-05-17 00:00:00").getTime() / 1000;
        // A fresh API login with an empty token reads back what the server stored, not what the
        // app kept locally.
        assertEquals(birthday, AppDriver.call("User", "Login", "", "Phone", "13300000301", "Password", "st123456",
                "LoginType", 1).get("Birthday").getAsLong());

        app.click(settings.findViewById(R.id.rlUpdatePassword));
        app.runUntil(UpdatePasswordActivity.class, 5000);
    }
}
