/*
 * Drives the coupon list and coupon detail screens: a new user's coupon used at once, a coupon
 * spent on an order, and a detail screen started without the list behind it. Users are created on
 * the test server through AppDriver.createUser. openCoupons logs in and reaches CouponActivity
 * through the personal centre's grid. list waits until a tab's fragment shows exactly the expected
 * number of rows, and row then picks one of them. The tall screen from the Config qualifier lets
 * every row of a page be laid out, so the RecyclerView's children cover the whole page.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCouponInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tall screen, so that every coupon row of a page is laid out. */
@Config(qualifiers = "h2000dp")
public class CouponTest extends AppTest {

    /** Logs in and opens the coupon screen from the personal centre's grid. */
    private CouponActivity openCoupons(String phone) {
        // Stored before logging in, as Money.user and the settings test also do, so the flag is
        // already in place when the main screen starts.
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        MainActivity main = app.logIn(phone, "a123456");
        app.click(main.findViewById(R.id.btnMine));
        GridView grid = main.findViewById(R.id.gridView);
        // Taps grid item 4 by position; no view is passed, so the grid's children need not be laid
        // out.
        grid.performItemClick(null, 4, 4);
        return app.runUntil(CouponActivity.class, 5000);
    }

    /** The rows that the tab of the given coupon type shows, once its reply has arrived. */
    private RecyclerView list(CouponActivity coupons, int type, int rows) {
        // A one-element array lets the lambda hand back the list it finds, because a lambda may
        // only use effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        app.runUntil(rows + " coupon rows of type " + type, 10000, () -> {
            // Each tab is a fragment whose arguments hold an int "type". If several match, the
            // last matching fragment supplies the list.
            for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt("type") == type) list[0] = f.getView().findViewById(R.id.rvCouponRecord);
            }
            // Exactly the given number of rows: one exists at index rows - 1 and none at index
            // rows. For 3, rows 0 to 2 must exist and row 3 must not, so an extra row keeps the
            // wait going until it times out.
            return list[0] != null && row(list[0], rows - 1) != null && row(list[0], rows) == null;
        });
        return list[0];
    }

    /** The coupon row at a position (after the refresh header), or null. */
    private static View row(RecyclerView list, int position) {
        // Walks the laid-out children in order and skips any without txtCouponType, such as the
        // refresh header. Because of the short-circuit, position only counts down on coupon rows,
        // so 0 returns the first coupon row and 1 the second.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.txtCouponType) != null && position-- == 0) return child;
        }
        return null;
    }

    @Test
    public void useNowOnANewcomerCouponGoesToTheTradeTab() throws Exception {
        AppDriver.createUser("13500000101", "a123456");
        CouponActivity coupons = openCoupons("13500000101");
        // A new user is expected to have three type 1 coupons, the first of them this kind.
        View first = row(list(coupons, 1, 3), 0);
        assertEquals("直盈券", AppDriver.text(first, R.id.txtCouponType));
        app.click(first);
        CouponDetailActivity detail = app.runUntil(CouponDetailActivity.class, 5000);
        assertEquals("直盈券", AppDriver.text(detail.getWindow().getDecorView(), R.id.txtCouponType));
        app.click(detail.findViewById(R.id.btnUseNow));
        MainActivity main = app.runUntil(MainActivity.class, 5000);
        // Use now is expected to finish the coupon list too, then land on the trade tab with the
        // fragment container hidden.
        assertTrue(coupons.isDestroyed());
        assertTrue(((RadioButton) main.findViewById(R.id.btnTrade)).isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.fly4fragment).getVisibility());
    }

    @Test
    public void aCouponSpentOnAnOrderMovesToTheUsedTabWithoutUseNow() throws Exception {
        String phone = "13500000102";
        String token = AppDriver.createUser(phone, "a123456");
        // Places an order with coupon number 1 through the server API before the app opens. That
        // spends one coupon, so the type 1 tab shows two rows and the type 2 tab shows one.
        AppDriver.call("TradingLimited", "AddOrder", token, "TradingLimitedSettingsID", 1, "TimeType", 1,
                "Action", 1, "Amount", "10", "ActivityID", 1, "CouponNumber", 1);
        CouponActivity coupons = openCoupons(phone);
        // Waits for the first tab's two remaining rows before switching to the second tab.
        list(coupons, 1, 2);
        app.click(coupons.findViewById(R.id.btnVoucherList1));
        View used = row(list(coupons, 2, 1), 0);
        assertEquals("必盈券", AppDriver.text(used, R.id.txtCouponType));
        app.click(used);
        CouponDetailActivity detail = app.runUntil(CouponDetailActivity.class, 5000);
        // A used coupon's detail hides both the use-now row and its button.
        assertEquals(View.GONE, detail.findViewById(R.id.rlUseNow).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnUseNow).getVisibility());
    }

    /** A coupon without remark, opened as the system reopens a screen: without the list it came from. */
    @Test
    public void aCouponWithoutRemarkOpensAndUseNowNeedsNoList() throws Exception {
        // Only CouponName is set; every other field keeps its default, the remark among them, and
        // both screens are expected to show empty text for it.
        AppCouponInfo coupon = new AppCouponInfo();
        coupon.CouponName = "直盈券";
        // Started straight from an intent with no CouponActivity beneath it, as the system does
        // when it reopens a single screen.
        CouponDetailActivity detail = app.start(new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
                .putExtra("appCouponInfo", coupon).putExtra("type", 1));
        assertEquals("", AppDriver.text(detail.getWindow().getDecorView(), R.id.webView));
        VouchersDetailsActivity vouchers = app.start(new Intent(RuntimeEnvironment.getApplication(), VouchersDetailsActivity.class)
                .putExtra("appCouponInfo", coupon).putExtra("type", 1));
        assertEquals("", AppDriver.text(vouchers.getWindow().getDecorView(), R.id.tvVoucherDetailUseText));
        // Use now must finish this screen and store SKIP_FROM without any list activity existing.
        app.click(vouchers.findViewById(R.id.btnUseNow));
        assertTrue(vouchers.isDestroyed());
        assertEquals(994, SharedPreferencesTradeMgr.getInt("SKIP_FROM", 0));
    }
}
