/*
 * Drives the app's start from the splash screen under different stored flags. With none written,
 * the splash leads through LinkPageActivity and GuideActivity to MainActivity. With isFirst and
 * isFirst2 cleared, it goes straight to MainActivity. A back press during the splash leaves no
 * screen open, and a guest's tap on btnMine opens LoginActivity.
 */
package com.valmevex.baofengtrade.baofengtrade;

import com.valmevex.baofengtrade.baofengtrade.base.InitialActivity;
import com.valmevex.baofengtrade.baofengtrade.base.LinkPageActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.GuideActivity;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;

import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsSplashThenGuideThenMain() {
        app.start(InitialActivity.class);
        // With no flags written, the splash hands over to LinkPageActivity, and tvLink1 on it
        // moves the start on.
        LinkPageActivity guide = app.runUntil(LinkPageActivity.class, 8000);
        app.click(guide.findViewById(R.id.tvLink1));
        // the trade screen's newcomer guide opens over the main screen on the first visit
        GuideActivity newcomer = app.runUntil(GuideActivity.class, 5000);
        app.click(newcomer.findViewById(R.id.tvGuideClose));
        app.runUntil(MainActivity.class, 3000);
    }

    @Test
    public void laterRunGoesFromSplashToMain() {
        SharedPreferencesTradeMgr.putBoolean("isFirst", false);
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.start(InitialActivity.class);
        app.runUntil(MainActivity.class, 8000);
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        SharedPreferencesTradeMgr.putBoolean("isFirst", false);
        app.start(InitialActivity.class);
        app.back();
        app.run(3000);
        // A null top activity means the splash closed and its pending hand-over opened nothing,
        // even after time had passed.
        assertNull(app.top());
    }

    @Test
    public void guestTappingMineIsSentToLogin() {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        MainActivity main = app.start(MainActivity.class);
        app.click(main.findViewById(R.id.btnMine));
        app.runUntil(LoginActivity.class, 3000);
        // The trade tab is still checked, so the refused tap on btnMine did not switch the main
        // screen's tab.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.btnTrade)).isChecked());
    }
}
