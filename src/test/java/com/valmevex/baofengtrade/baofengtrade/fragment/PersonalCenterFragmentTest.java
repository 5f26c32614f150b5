/*
 * Opens the personal centre for a user whose account was set up on the test server. It checks the
 * balance, open amount and message counts shown, then taps every grid item and header button in
 * turn. Each must open its own screen, and MainActivity must be back on top before the next tap.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.Message.MyMessageActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.trade.BillDetailActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.CouponActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.HistoricalRecordActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.MyBankActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.SettingActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TopUpActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TradeRuleActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.TransactionRecordsActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.WaiterActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.WithdrawalActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class PersonalCenterFragmentTest extends AppTest {

    @Test
    public void showsTheAccountAndEachItemOpensItsScreen() throws Exception {
        // earlier: a top-up of 100 paid and one open order of 20
        String token = AppDriver.createUser("13300000101", "pc123456");
        // markPaid completes the top-up with the TokenID from the AddRecharge reply, as a payment
        // would.
        server.markPaid(AppDriver.call("Recharge", "AddRecharge", token, "Money", "100", "PayType", 2)
                .get("TokenID").getAsString());
        // An open order of 20 leaves 80 of the 100 as txtBalance and 20 in txtMoney, the figures
        // waited for below.
        AppDriver.call("TradingLimited", "AddOrder", token, "TradingLimitedSettingsID", 1, "TimeType", 5,
                "Action", 1, "Amount", "20");

        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        MainActivity main = app.logIn("13300000101", "pc123456");
        app.click(main.findViewById(R.id.btnMine));
        View centre = main.findViewById(R.id.fly4fragment);
        GridView grid = (GridView) centre.findViewById(R.id.gridView);
        // the welcome and the top-up messages are unread
        app.runUntil("the account figures", 10000, () -> AppDriver.text(centre, R.id.txtBalance).equals("80.00")
                && AppDriver.text(centre, R.id.txtMoney).equals("20.00")
                && "2".equals(((Map<?, ?>) grid.getAdapter().getItem(5)).get("count")));
        // txtCount is checked only once the figures above have loaded, so it reflects the server's
        // data rather than a starting value.
        assertEquals("1", AppDriver.text(centre, R.id.txtCount));

        // Entries follow grid positions 0 to 8; position 6 is null because it starts the version
        // check, which opens a dialog rather than a screen.
        Class<?>[] screens = {MyBankActivity.class, TransactionRecordsActivity.class, HistoricalRecordActivity.class,
                BillDetailActivity.class, CouponActivity.class, MyMessageActivity.class, null,
                WaiterActivity.class, TradeRuleActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            grid.performItemClick(grid, i, 0);
            @SuppressWarnings("unchecked")
            Activity screen = app.runUntil((Class<Activity>) screens[i], 5000);
            // Position 5 hands MyMessageActivity the unread count of the grid item as the "count"
            // extra.
            if (i == 5) {
                assertEquals("2", screen.getIntent().getStringExtra("count"));
            } else if (i >= 7) {
                // customer service and the trade rules (prompt type 8) are the server's pages
                ViewGroup web = (ViewGroup) screen.findViewById(i == 7 ? R.id.wvBanner : R.id.wvAboutUs);
                String page = server.baseUrl() + (i == 7 ? "page/service" : "page/traderule");
                // The page is in a WebView that is the container's first child, so the check waits
                // until its URL is the server page.
                app.runUntil("the page", 5000, () -> page.equals(((WebView) web.getChildAt(0)).getUrl()));
            }
            // Each screen is finished and MainActivity is awaited before the next tap, so runUntil
            // never finds a screen left over from the previous item.
            screen.finish();
            app.runUntil(MainActivity.class, 5000);
        }
        // Buttons and buttonScreens pair by index.
        int[] buttons = {R.id.imgSet, R.id.btnPay, R.id.btnGetMoney};
        Class<?>[] buttonScreens = {SettingActivity.class, TopUpActivity.class, WithdrawalActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            app.click(centre.findViewById(buttons[i]));
            @SuppressWarnings("unchecked")
            Activity screen = app.runUntil((Class<Activity>) buttonScreens[i], 5000);
            screen.finish();
            app.runUntil(MainActivity.class, 5000);
        }
    }
}
