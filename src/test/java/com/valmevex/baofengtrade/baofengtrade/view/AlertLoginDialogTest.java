package com.valmevex.baofengtrade.baofengtrade.view;

import android.content.Intent;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllErrorString;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AlertLoginDialogTest extends AppTest {

    @Test
    public void turningTheScreenKeepsTheNoticeUp() {
        SharedPreferencesUserMgr.putInt3("UserID", 10);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertLoginDialog.class)
                .putExtra("loginAlert", AllErrorString.LOGIN_OTHER_PLACE);
        ActivityController<AlertLoginDialog> notice = Robolectric.buildActivity(AlertLoginDialog.class, intent).setup();
        notice.recreate();
        assertEquals(AllErrorString.LOGIN_OTHER_PLACE, ((android.widget.TextView) notice.get()
                .findViewById(R.id.tvDialog4Login_center)).getText().toString());
        assertEquals(10, SharedPreferencesUserMgr.getInt("UserID", 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
