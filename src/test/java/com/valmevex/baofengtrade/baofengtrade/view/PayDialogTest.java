/*
 * Drives the pay dialog of the trade screen against the test server, for a user funded with 1000.
 * While the server reports trading closed, the sure button shows the not-yet-open label and cannot
 * be clicked. A free-entry amount under 10 brings a hint dialog at once, and one over 5000 brings
 * a toast that the test waits for. A checked coupon sets the order amount to its 20.00. The order
 * is then checked on the server: Amount 20.0 with the balance still 1000, so the coupon stood in
 * for the stake.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.valmevex.baofengtrade.baofengtrade.AppDriver.call;
import static com.valmevex.baofengtrade.baofengtrade.AppDriver.createUser;
import static com.valmevex.baofengtrade.baofengtrade.AppDriver.lastToast;
import static com.valmevex.baofengtrade.baofengtrade.AppDriver.text;
import static com.valmevex.baofengtrade.baofengtrade.fragment.TradeFragmentTest.fund;
import static com.valmevex.baofengtrade.baofengtrade.fragment.TradeFragmentTest.openOrders;
import static com.valmevex.baofengtrade.baofengtrade.fragment.TradeFragmentTest.trade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The rules an order rests on: trading hours, the amount bounds, and a coupon that takes the place
 * of the stake.
 */
public class PayDialogTest extends AppTest {

    /**
     * Runs even when the test fails partway, so the closed state set during the test never
     * outlives it.
     */
    @After
    public void openTrading() {
        server.setTradingClosed(false);
    }

    /**
     * Clicks rlyBookUp and lets 1500 pass for the dialog to appear. getLatestDialog returns
     * whichever dialog was shown last, so this relies on the pay dialog being the newest one.
     */
    private View openPayDialog(MainActivity main) {
        app.click(main.findViewById(R.id.rlyBookUp));
        app.run(1500);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Matches on the start of each CheckBox label among the direct children of coupon_grid_view.
     * Other child types are skipped, the first match wins, and no match fails the test with an
     * AssertionError naming the coupon.
     */
    private static View coupon(View pay, String name) {
        ViewGroup grid = pay.findViewById(R.id.coupon_grid_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof CheckBox && ((CheckBox) grid.getChildAt(i)).getText().toString().startsWith(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no coupon " + name);
    }

    @Test
    public void closedHoursAmountBoundsAndACouponInsteadOfTheStake() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        // The funding of 1000 is what the final balance check compares against.
        fund(createUser("13900000011", "abc123"), 1000);
        MainActivity main = trade(app, app.logIn("13900000011", "abc123"));

        server.setTradingClosed(true);
        View closed = openPayDialog(main);
        // The dialog fills in after it opens, so the button text is polled until it shows the
        // closed-state label.
        app.runUntil("the closed state", 10000, () -> "该合约还未开盘".equals(text(closed, R.id.btnDialogSure)));
        assertFalse(closed.findViewById(R.id.btnDialogSure).isClickable());
        app.click(closed.findViewById(R.id.ivDialogExit));
        // Trading reopens before a fresh dialog is opened, so that dialog reads the open state.
        server.setTradingClosed(false);

        final View pay = openPayDialog(main);
        ViewGroup amounts = pay.findViewById(R.id.amount_grid_view);
        // The last child of amount_grid_view is the free-entry EditText, whose text becomes the
        // amount when no preset is checked.
        EditText other = (EditText) amounts.getChildAt(amounts.getChildCount() - 1);
        other.setText("5");
        app.click(pay.findViewById(R.id.btnDialogSure));
        View hint = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The hint for 5 is read right after the click, with no wait, so the lower bound of 10
        // must be checked before anything asynchronous happens.
        assertEquals("交易金额不能小于10", text(hint, R.id.tvDialog_center));
        app.click(hint.findViewById(R.id.btnDialogSure));

        other.setText("6000");
        app.run(600);
        app.click(pay.findViewById(R.id.btnDialogSure));
        // 6000 passes the lower check, and the upper bound of 5000 comes back as a toast rather
        // than a hint dialog, so the test polls lastToast.
        app.runUntil("the server's bound", 10000, () -> "交易金额不能大于:5000".equals(lastToast()));

        // 直盈券, given at registration for the 60-second period: its 20 yuan are the stake
        app.runUntil("the coupons", 10000, () -> ((ViewGroup) pay.findViewById(R.id.coupon_grid_view)).getChildCount() == 3);
        // a lone decimal point in the other-amount field, no preset checked
        other.setText(".");
        // With only "." in the free field, no amount is set, so the 20.00 checked next can come
        // only from the coupon.
        app.click(coupon(pay, "直盈券"));
        assertEquals("20.00", text(pay, R.id.orderMoneyAmount));
        // unchecked again, the coupon no longer lifts the amount bounds
        app.click(coupon(pay, "直盈券"));
        // The current CheckBox is kept so the test can tell later when the grid has been rebuilt:
        // a different object means the coupons were loaded again.
        final View before = coupon(pay, "直盈券");
        other.setText("5");
        app.run(600);
        app.click(pay.findViewById(R.id.btnDialogSure));
        hint = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("交易金额不能小于10", text(hint, R.id.tvDialog_center));
        app.click(hint.findViewById(R.id.btnDialogSure));
        // The comparison is by reference, so this waits for a new 直盈券 CheckBox after the amount
        // changed to 5, rather than clicking the old one.
        app.runUntil("the coupons for 5", 10000, () -> coupon(pay, "直盈券") != before);
        app.click(coupon(pay, "直盈券"));
        // Checked with 5 still in the free field, the coupon lifts the amount to 20.00 and
        // replaces the 5 that failed the lower bound on its own.
        assertEquals("20.00", text(pay, R.id.orderMoneyAmount));
        app.run(600);
        app.click(pay.findViewById(R.id.btnDialogSure));
        // The test waits for the order to open BattleDialogActivity before it asks the server for
        // the open orders.
        app.runUntil(BattleDialogActivity.class, 10000);
        // The server records the coupon's 20.0, not the 5 that was typed in.
        assertEquals("20.0", openOrders().get(0).getAsJsonObject().get("Amount").getAsString());
        // A balance of exactly 1000 after a 20 order, compared with zero tolerance, shows the
        // stake was taken from the coupon and not from the account.
        assertEquals(1000.0, call("User", "GetUserBalance", SharedPreferencesUserMgr.getString("LoginToken", ""))
                .get("Balance").getAsDouble(), 0);
    }
}
