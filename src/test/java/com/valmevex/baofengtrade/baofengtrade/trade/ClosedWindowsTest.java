/*
 * Checks that the order dialog, the top-up screen and the withdrawal screen each refuse while the
 * server's closed window covers the present moment, and go on once that window has passed. Each
 * pass sets all three windows through closeEach. It then compares the server's GetLsTranTime call
 * count before and after a tap: a rise shows that a screen went on to ask for the opening hours
 * instead of refusing. After every test, reopen moves all windows into the past so that later
 * tests start with trading open.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.app.Activity;
import android.app.Dialog;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.fragment.TradeFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The windows (GetLsTranTimeLW) in which trading (Type 1), withdrawal (2) and top-up (3) are closed. */
public class ClosedWindowsTest extends AppTest {

    /**
     * Gives types 1, 2 and 3 the same window, in seconds since the epoch, so one call closes or
     * opens trading, withdrawal and top-up together.
     */
    private static void closeEach(long startSecond, long endSecond) {
        for (int type = 1; type <= 3; type++) server.setClosedWindow(type, startSecond, endSecond);
    }

    /** Leaves only windows that have passed, for the tests that follow. */
    @After
    public void reopen() {
        // Seconds, matching the windows. A window from two minutes ago to one minute ago has
        // already ended, so nothing stays closed.
        long now = System.currentTimeMillis() / 1000;
        closeEach(now - 120, now - 60);
    }

    /** Opens a screen from the trade header and returns its refusal, or null once it asked for the opening hours. */
    private String open(MainActivity main, int button, Class<? extends Activity> screen) {
        // Only calls made after the tap count as the screen having gone past its check.
        final int checks = server.calls("GetLsTranTime");
        app.click(main.findViewById(button));
        app.runUntil(screen, 5000);
        // Waits for either outcome: the count rose, or a showing dialog has a centre text.
        // Requiring that view keeps an unrelated dialog from counting, because Money.text returns
        // null when the view is missing.
        app.runUntil("a refusal or the opening hours", 10000, () -> server.calls("GetLsTranTime") > checks
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Money.text(ShadowDialog.getLatestDialog(), R.id.tvDialog_center) != null);
        // A rise means the screen went on, so back returns to the main screen and null tells the
        // caller that no refusal came.
        if (server.calls("GetLsTranTime") > checks) {
            app.back();
            return null;
        }
        Dialog refusal = ShadowDialog.getLatestDialog();
        String text = Money.text(refusal, R.id.tvDialog_center);
        // Confirming the refusal is expected to close the screen; the wait for MainActivity checks
        // this before the text is returned.
        app.click(refusal.findViewById(R.id.btnDialogSure));
        app.runUntil(MainActivity.class, 5000);
        return text;
    }

    @Test
    public void eachScreenRefusesInsideItsClosedWindowAndGoesOnOutside() throws Exception {
        Money.user("13600000041", 100, true);
        MainActivity main = TradeFragmentTest.trade(app, app.logIn("13600000041", Money.PASSWORD));
        long now = System.currentTimeMillis() / 1000;
        // First pass: the window runs from a minute ago to an hour ahead, so it covers now. Second
        // pass: it runs from two minutes ago to one minute ago, already over, so the same taps
        // must go on.
        for (boolean inside : new boolean[]{true, false}) {
            closeEach(inside ? now - 60 : now - 120, inside ? now + 3600 : now - 60);
            final int checks = server.calls("GetLsTranTime");
            app.click(main.findViewById(R.id.rlyBookUp));
            // Read right after the tap; both branches then check the sure button of this same
            // dialog.
            Dialog pay = ShadowDialog.getLatestDialog();
            if (inside) {
                // Inside the window, the dialog's sure button is expected to switch to the closed
                // text and stop taking taps.
                app.runUntil("the closed order button", 10000, () -> "该合约还未开盘".equals(Money.text(pay, R.id.btnDialogSure)));
                assertFalse(pay.findViewById(R.id.btnDialogSure).isClickable());
            } else {
                // Outside the window, the dialog is expected to ask the server for the opening
                // hours and keep its button clickable.
                app.runUntil("the opening hours", 10000, () -> server.calls("GetLsTranTime") > checks);
                assertTrue(pay.findViewById(R.id.btnDialogSure).isClickable());
            }
            // Closes the order dialog so that the header buttons can be tapped next.
            app.click(pay.findViewById(R.id.ivDialogExit));
            // Expects the top-up refusal text inside the window, and null outside it, where open
            // sees the opening-hours request instead.
            assertEquals(inside ? "当前时间不能进行充值操作" : null, open(main, R.id.rlyTradeTopUp, TopUpActivity.class));
            assertEquals(inside ? "当前时间不能进行提现操作" : null, open(main, R.id.rlyTradeWithdrawal, WithdrawalActivity.class));
        }
    }
}
