/*
 * Checks the settlement screen for closed orders. The test server holds prices while orders are
 * placed, then the price moves and time advances past their close. BattleDialogActivity must then
 * show a win, a loss or a draw. settle opens that screen as the order list would and returns the
 * direction, result and current price as one string.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.view.View;

import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.junit.After;
import org.junit.Test;

import static com.valmevex.baofengtrade.baofengtrade.AppDriver.createUser;
import static com.valmevex.baofengtrade.baofengtrade.AppDriver.text;
import static com.valmevex.baofengtrade.baofengtrade.fragment.TradeFragmentTest.fund;
import static com.valmevex.baofengtrade.baofengtrade.fragment.TradeFragmentTest.order;
import static org.junit.Assert.assertEquals;

public class BattleDialogActivityTest extends AppTest {

    /**
     * Holds are cleared after each test so held prices don't carry into other tests.
     */
    @After
    public void releasePrices() {
        server.holdPrice("Silver", null);
        server.holdPrice("Copper", null);
    }

    /** The battle screen as the open-order list opens it once the order's close time has passed. */
    private String settle(MainActivity main, int orderId, int action, double openPrice, String symbol) {
        // Launched with the same order id, action and open price the order was placed with, so the
        // screen asks the server about that order.
        BattleDialogActivity.launch(main, action, 0, 100, openPrice, openPrice, orderId, symbol);
        final View battle = app.runUntil(BattleDialogActivity.class, 5000).getWindow().getDecorView();
        // The result comes from a server reply, so the test waits until the title shows the ended
        // state.
        app.runUntil("the result", 10000, () -> text(battle, R.id.tvDialog_top).equals("盈战结束"));
        String shown = text(battle, R.id.tvBattleUpOrDown) + " " + text(battle, R.id.tvBattleResult) + " "
                + text(battle, R.id.tvBattleNowPrice);
        // Closing returns to MainActivity before the next settlement is opened.
        app.click(battle.findViewById(R.id.btnDialogSure));
        app.runUntil(MainActivity.class, 5000);
        return shown;
    }

    @Test
    public void showsWinLossAndDraw() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        String token = createUser("13900000012", "abc123");
        fund(token, 1000);
        server.holdPrice("Silver", 3850.0);
        server.holdPrice("Copper", 47500.0);
        // up and down differ only in the fourth argument, which matches the action later passed to
        // settle, so one price rise wins one order and loses the other.
        int up = order(token, 1, 1, 1, "100", 0), down = order(token, 1, 1, 2, "100", 0), flat = order(token, 2, 1, 1, "100", 0);
        // Silver rises by 10 while Copper stays held: the up order shows +75.00 on its 100, the
        // down order loses 100.00, and the Copper order ends at 0.00.
        server.holdPrice("Silver", 3860.0);
        // Advancing 60 s moves the server clock past the orders' close time, so they can be
        // settled.
        server.advanceSeconds(60);
        MainActivity main = app.logIn("13900000012", "abc123");
        assertEquals("盈+75.00 盈 3860.00", settle(main, up, 1, 3850, "白银"));
        assertEquals("亏100.00 亏 3860.00", settle(main, down, 2, 3850, "白银"));
        assertEquals("平0.00 平 47500.00", settle(main, flat, 1, 47500, "铜"));
    }
}
