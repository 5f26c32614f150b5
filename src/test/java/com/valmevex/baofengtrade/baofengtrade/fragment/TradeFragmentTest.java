/*
 * Runs MainActivity's trade tab against the test server. At start it checks the products, banner,
 * time-line chart and hub prices. It then covers price updates per product and across a lost
 * connection, each chart period, and the order path from a guest's login through the pay dialog to
 * the battle screen, settlement, the latest-deal bubbles and the history list. Static helpers fund
 * users, place orders and read open orders through the server API, and trade waits until
 * product_group is filled, so every test calls it before touching the tab.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.InitialActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.BannerActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.GuideActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.HistoricalRecordActivity;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;
import com.valmevex.baofengtrade.baofengtrade.view.BattleDialogActivity;
import com.valmevex.baofengtrade.baofengtrade.view.chart.LineView;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;
import com.valmevex.baofengtrade.model.bean.Quote;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static com.valmevex.baofengtrade.baofengtrade.AppDriver.call;
import static com.valmevex.baofengtrade.baofengtrade.AppDriver.createUser;
import static com.valmevex.baofengtrade.baofengtrade.AppDriver.lastToast;
import static com.valmevex.baofengtrade.baofengtrade.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade tab against the server replacement: its start (issue 4) and the trade jobs (issue 6).
 */
public class TradeFragmentTest extends AppTest {

    @After
    public void releasePrices() {
        // Clears the prices pinned by holdPrice for both metals, so a price fixed in one test does
        // not carry into the next.
        server.holdPrice("Silver", null);
        server.holdPrice("Copper", null);
    }

    /** A top-up of an earlier session, paid. */
    public static void fund(String token, int money) throws Exception {
        // markPaid completes the top-up with the TokenID from the AddRecharge reply, so the money
        // already counts when the app later logs in.
        server.markPaid(call("TopUp", "AddRecharge", token, "Money", money, "PayType", 2).get("TokenID").getAsString());
    }

    /** An order placed on another device: product 1 白银 / 2 铜, minutes, action 1 up / 2 down. */
    public static int order(String token, int product, int minutes, int action, String amount, int activityId) throws Exception {
        // A non-zero activityId also sends CouponNumber 1, so the order uses a coupon of that
        // activity, while 0 sends 0. The server's TradingLimitedID for the new order is returned.
        return call("TradingLimited", "AddOrder", token, "TradingLimitedSettingsID", product, "TimeType", minutes,
                "Action", action, "Amount", amount, "ActivityID", activityId, "CouponNumber", activityId == 0 ? 0 : 1)
                .get("TradingLimitedID").getAsInt();
    }

    /** The orders the server holds open for the logged-in user of the app. */
    public static JsonArray openOrders() throws Exception {
        // Uses the LoginToken the app stored at login, so the list belongs to whoever is logged in
        // to the app, not to a token the test holds. DataList arrives as a JSON string and is
        // parsed a second time into an array.
        String list = call("TradingLimited", "GetLsTradingLimited", SharedPreferencesUserMgr.getString("LoginToken", ""))
                .get("DataList").getAsString();
        return new JsonParser().parse(list).getAsJsonArray();
    }

    /** The main screen once the trade tab shows the server's products. */
    public static MainActivity trade(AppDriver app, MainActivity main) {
        final RadioGroup products = main.findViewById(R.id.product_group);
        // The tests index children 0 to 3 of product_group, so they wait until all four products
        // are there.
        app.runUntil("products", 10000, () -> products.getChildCount() == 4);
        return main;
    }

    /** The screen's frames (Robolectric draws none by itself): what animates in onDraw moves on. */
    public void frames(View root, int count) {
        // The bitmap takes the root's current size, so the root must already be laid out; a zero
        // width or height makes createBitmap throw IllegalArgumentException.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            // Each draw runs onDraw across the tree once, and step runs what that posted, so count
            // is the number of frames an onDraw-driven animation moves on.
            root.draw(canvas);
            app.step();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Quote> quotes(View chart) {
        try {
            // LineView keeps its quotes in a private field that is read by reflection here; if the
            // field is renamed, every caller fails with IllegalStateException.
            Field f = LineView.class.getDeclaredField("quotes");
            f.setAccessible(true);
            return (List<Quote>) f.get(chart);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String name(RadioGroup products, int i) {
        // A product label holds the name on its first line and more text after a line break, so
        // only the part before the first newline is kept.
        return ((TextView) products.getChildAt(i)).getText().toString().split("\n")[0];
    }

    @Test
    public void startShowsServerProductsBannerChartAndHubPrices() {
        SharedPreferencesTradeMgr.putBoolean("isFirst", false);
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        app.start(InitialActivity.class);
        MainActivity main = trade(app, app.runUntil(MainActivity.class, 8000));
        RadioGroup products = main.findViewById(R.id.product_group);
        assertEquals("白银 铜 白糖 咖啡", name(products, 0) + " " + name(products, 1) + " " + name(products, 2) + " " + name(products, 3));
        // The ViewPager is the banner container's first child, and its adapter count is the number
        // of banners.
        final ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_main_accordion)).getChildAt(0);
        app.runUntil("the three banners", 10000, () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3
                && main.findViewById(R.id.banner_layout).getVisibility() == View.VISIBLE);
        final View timeLine = main.findViewById(R.id.time_line_view);
        // The chart counts as drawn only when it is visible and its LineView holds at least one
        // quote.
        app.runUntil("the time-line chart", 10000, () -> timeLine.getVisibility() == View.VISIBLE && !quotes(timeLine).isEmpty());
        final TextView time = main.findViewById(R.id.tvTradeTime);
        // The pattern needs two digits each for hours, minutes and seconds after the 时间： prefix,
        // so a label that is still empty or has no time does not match.
        app.runUntil("a price over the hub", 10000, () -> time.getText().toString().matches("时间：\\d\\d:\\d\\d:\\d\\d"));
        final String first = time.getText().toString();
        // A second, different time shows the hub keeps sending prices rather than having delivered
        // just one.
        app.runUntil("the next price", 10000, () -> !time.getText().toString().equals(first));
    }

    @Test
    public void pricesFollowTheChosenProductAndTheConnection() {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        Context context = RuntimeEnvironment.getApplication();
        // a device hands the sticky connectivity broadcast to each receiver as it registers
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = trade(app, app.start(MainActivity.class));
        RadioGroup products = main.findViewById(R.id.product_group);
        app.click(products.getChildAt(2));
        // 白糖 trades around 5650, 白银 around 3850
        final TextView high = main.findViewById(R.id.tvHighestPrice), time = main.findViewById(R.id.tvTradeTime);
        // substring(3) drops the label's three-character prefix before parsing; only 白糖's highest
        // price is above 5000, so this shows the tab switched to the clicked product.
        app.runUntil("白糖's quote", 10000, () -> Double.parseDouble(high.getText().toString().substring(3)) > 5000);
        for (int i = 0; i < 4; i++) {
            Spanned t = (Spanned) ((TextView) products.getChildAt(i)).getText();
            int colour = t.getSpans(0, t.length(), ForegroundColorSpan.class)[0].getForegroundColor();
            // Every product label carries a ForegroundColorSpan set by its trend: rgb(249, 24, 0)
            // when its text ends in ▲ and rgb(25, 150, 42) otherwise. The label text is the
            // assertion message, so a failure names the product.
            assertEquals(t.toString(), t.toString().endsWith("▲") ? Color.rgb(249, 24, 0) : Color.rgb(25, 150, 42), colour);
        }

        // a version check (personal centre) has SysInitialize answer again, which connects the hub anew
        main.recheckVersion();
        // Two seconds let the renewed SysInitialize reply and the hub connection it starts settle
        // before the network is taken away.
        app.run(2000);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The original NetworkInfo is kept for later, and a null active network makes the next
        // CONNECTIVITY_ACTION broadcast report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Half a second lets any price already on its way land, so last is read after the drop and
        // the next three seconds must leave it unchanged.
        app.run(500);
        String last = time.getText().toString();
        app.run(3000);
        assertEquals("no prices while offline", last, time.getText().toString());

        // The same NetworkInfo and a fresh broadcast bring the connection back; the wait accepts
        // any time text longer than three characters that differs from last.
        shadowOf(cm).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.runUntil("prices again", 15000, () -> time.getText().length() > 3 && !time.getText().toString().equals(last));
    }

    @Test
    public void eachChartPeriodDrawsItsBarsAndNewBarsFollow() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        MainActivity main = trade(app, app.start(MainActivity.class));
        final View timeLine = main.findViewById(R.id.time_line_view), kLine = main.findViewById(R.id.k_line_view);
        // ids and minutes pair by index. time_line comes last with 1, so the loop ends with the
        // time line visible for the new-bar check below.
        int[] ids = {R.id.k_line_one, R.id.k_line_five, R.id.k_line_fifteen, R.id.k_line_thirteen, R.id.time_line};
        final int[] minutes = {1, 5, 15, 30, 1};
        app.runUntil("the time line", 10000, () -> timeLine.getVisibility() == View.VISIBLE);
        for (int i = 0; i < ids.length; i++) {
            app.click(main.findViewById(ids[i]));
            final View chart = ids[i] == R.id.time_line ? timeLine : kLine;
            // Expected spacing of the first two quotes; for example, k_line_fifteen gives 15 ×
            // 60000 = 900000.
            final long interval = minutes[i] * 60000L;
            app.runUntil("bars of " + minutes[i] + " min", 10000, () -> chart.getVisibility() == View.VISIBLE
                    && quotes(chart).size() > 1 && quotes(chart).get(1).getTime() - quotes(chart).get(0).getTime() == interval);
            // Only the chosen chart shows, so the other one must be GONE after each switch.
            assertEquals(View.GONE, (chart == timeLine ? kLine : timeLine).getVisibility());
        }
        final long last = quotes(timeLine).get(quotes(timeLine).size() - 1).getTime();
        // One server minute later, a new bar must arrive with a time beyond the last one taken
        // before the clock moved.
        server.advanceSeconds(60);
        app.runUntil("a new bar", 10000, () -> quotes(timeLine).get(quotes(timeLine).size() - 1).getTime() > last);
    }

    @Test
    public void guestLogsInAndBuysDownForTheChosenPeriod() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        // The user is created and funded on the server before the app knows them, so the balance
        // shown after login comes from the server.
        fund(createUser("13900000004", "abc123"), 1000);
        MainActivity guest = trade(app, app.start(MainActivity.class));
        // A guest's tap on the down button leads to LoginActivity instead of a pay dialog.
        app.click(guest.findViewById(R.id.rlyBookDown));
        LoginActivity login = app.runUntil(LoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.etPhone)).setText("13900000004");
        ((EditText) login.findViewById(R.id.etPassword)).setText("abc123");
        ((EditText) login.findViewById(R.id.etImgCheckCode)).setText(SecurityCodeUtil.getInstance().getCode());
        // SecurityCodeUtil's current code was typed into etImgCheckCode, so the login screen's
        // image-code check passes.
        app.click(login.findViewById(R.id.tvLoginIn));
        MainActivity main = trade(app, app.runUntil(MainActivity.class, 10000));
        // Login leads to a new MainActivity rather than back to the guest's one, so later lookups
        // use main.
        assertNotSame(guest, main);
        final TextView balance = main.findViewById(R.id.tvUserBalance);
        app.runUntil("the balance", 10000, () -> balance.getText().toString().equals("1000.00"));

        // a tap on the cover right of the centre brings the 180-second period to the centre
        View cover = main.findViewById(R.id.coverFlow);
        long t = SystemClock.uptimeMillis();
        // x at 85% of the width lies right of the centre, and a DOWN and an UP 50 apart at the
        // same point make one tap.
        float x = cover.getWidth() * 0.85f, y = cover.getHeight() / 2f;
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Twenty drawn frames let the cover flow finish moving the tapped period to the centre
        // before the order is placed.
        frames(main.getWindow().getDecorView(), 20);

        app.click(main.findViewById(R.id.rlyBookDown));
        app.run(1000);
        View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The pay dialog shows direction, the period chosen by the tap, the product and the
        // amount; the test enters no amount, so 100.00 is what the dialog offers.
        assertEquals("买跌▼ 180秒 白银 100.00", text(pay, R.id.tvOrientation) + " " + text(pay, R.id.tvZhouqi) + " "
                + text(pay, R.id.tvGoodsType) + " " + text(pay, R.id.orderMoneyAmount));
        app.click(pay.findViewById(R.id.btnDialogSure));
        final View battle = app.runUntil(BattleDialogActivity.class, 10000).getWindow().getDecorView();
        assertEquals("买跌 白银", text(battle, R.id.tvBattleOritation) + " " + text(battle, R.id.tvGoodsType));
        // the battle screen follows the live price: far above the open price, a down order is losing
        server.holdPrice("Silver", 4500.0);
        // Waits for the held price to reach the battle screen before its result is read.
        app.runUntil("the live price", 10000, () -> text(battle, R.id.tvBattleNowPrice).equals("4500.00"));
        assertEquals("亏", text(battle, R.id.tvBattleResult));
        // 1000 funded, less the 100 stake, gives 900.00 once the order is booked.
        app.runUntil("the balance after the order", 10000, () -> balance.getText().toString().equals("900.00"));
        JsonObject order = openOrders().get(0).getAsJsonObject();
        // TimeType 3 is the 180-second period counted in minutes and Action 2 is down, the same
        // coding order uses; Amount comes back as 100.0.
        assertEquals("3 2 100.0", order.get("TimeType") + " " + order.get("Action") + " " + order.get("Amount"));
    }

    @Test
    public void openOrderCountsDownAndShowsItsSettlement() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        String token = createUser("13900000005", "abc123");
        fund(token, 1000);
        // placed on another device a minute-order ago, some seconds before its close; it rises
        server.holdPrice("Silver", 3850.0);
        order(token, 1, 1, 1, "100", 0);
        // 45 seconds of the minute pass on the server before login, so about 15 remain when the
        // app shows the order, and the price then moves to 3860, above the 3850 open.
        server.advanceSeconds(45);
        server.holdPrice("Silver", 3860.0);
        MainActivity main = trade(app, app.logIn("13900000005", "abc123"));
        app.click(main.findViewById(R.id.button_keeping_order));
        final RecyclerView list = main.findViewById(R.id.lvTheLatestLimitDeal);
        app.runUntil("the open order", 10000, () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // The open price is the 3850 held when the order was placed, and tvLimitPrice shows the
        // stake of 100.
        assertEquals("白银 涨 3850.0 100", text(row, R.id.tvLimitGoods) + " " + text(row, R.id.tvLimitDirection) + " "
                + text(row, R.id.tvLimitOpenPrice) + " " + text(row, R.id.tvLimitPrice));

        app.click(row.findViewById(R.id.llyLimitPositionOrder));
        BattleDialogActivity battle = app.runUntil(BattleDialogActivity.class, 5000);
        final View b = battle.getWindow().getDecorView();
        // The wait is longer than elsewhere because the order must first reach its close.
        app.runUntil("the settlement", 30000, () -> text(b, R.id.tvDialog_top).equals("盈战结束"));
        // A 100 up order closing at 3860, above its 3850 open, shows +75.00, which is 75% of the
        // stake.
        assertEquals("盈+75.00 3860.00", text(b, R.id.tvBattleUpOrDown) + " " + text(b, R.id.tvBattleNowPrice));
        app.runUntil("the result toast", 10000, () -> "恭喜!您购买的白银盈利75.0,请继续盈战!".equals(lastToast()));
        app.click(b.findViewById(R.id.btnDialogSure));
        final TextView balance = main.findViewById(R.id.tvUserBalance);
        // 1000 − 100 + 100 + 75 = 1075.00, since the stake comes back along with the profit.
        app.runUntil("the balance with the profit", 10000, () -> balance.getText().toString().equals("1075.00"));
        app.runUntil("the order list emptied", 10000, () -> list.getChildCount() == 0);
    }

    @Test
    public void twoOrdersClosingInTheSameSecondAreBothSettled() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        String token = createUser("13900000010", "abc123");
        fund(token, 1000);
        // a fall and a rise placed together: the fall loses first, then the rise's win refreshes the balance
        server.holdPrice("Silver", 3850.0);
        order(token, 1, 1, 2, "100", 0);
        order(token, 1, 1, 1, "100", 0);
        server.advanceSeconds(30);
        server.holdPrice("Silver", 3860.0);
        MainActivity main = trade(app, app.logIn("13900000010", "abc123"));
        app.click(main.findViewById(R.id.button_keeping_order));
        final RecyclerView list = main.findViewById(R.id.lvTheLatestLimitDeal);
        // The adapter count is checked rather than the children, so both orders count even if not
        // both rows are laid out.
        app.runUntil("the two open orders", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        final TextView balance = main.findViewById(R.id.tvUserBalance);
        // 1000 − 2 × 100 = 800.00 while both orders are open.
        assertEquals("800.00", balance.getText().toString());
        // 800 + 100 + 75 = 975.00: only the rise's stake and profit come back. The balance must
        // end there even though both orders settle in the same second.
        app.runUntil("the balance with the win", 40000, () -> balance.getText().toString().equals("975.00"));
    }

    @Test
    public void latestDealsListEveryOrderAndWinsFloatUp() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        // frames follow the clock as on a device, so the bubble floats for its 2 s
        ShadowChoreographer.setPaused(true);
        MainActivity main = trade(app, app.start(MainActivity.class));
        final RecyclerView deals = main.findViewById(R.id.lvTheLatestDeal);
        final TextView time = main.findViewById(R.id.tvTradeTime);
        // A time label longer than its prefix means the hub is delivering, so deals posted from
        // now on reach the list.
        app.runUntil("the hub", 10000, () -> time.getText().length() > 3);
        String other = createUser("13900000006", "abc123");
        fund(other, 1000);
        server.holdPrice("Copper", 47500.0);
        order(other, 2, 1, 2, "500", 0);
        // 必盈券 (ActivityID 1), given at registration: the order wins at its close
        order(other, 1, 1, 1, "10", 1);
        // Both rows come from the other user's orders, and the newest is listed first.
        app.runUntil("two deals", 10000, () -> deals.getChildCount() == 2);
        View newest = deals.getChildAt(0), older = deals.getChildAt(1);
        // The coupon order shows 券 in place of an amount.
        assertEquals("白银 券 买涨", text(newest, R.id.tvGoods) + " " + text(newest, R.id.tvMoney) + " " + text(newest, R.id.tvDirection));
        assertEquals("铜 500 买跌", text(older, R.id.tvGoods) + " " + text(older, R.id.tvMoney) + " " + text(older, R.id.tvDirection));

        server.advanceSeconds(60);
        app.runUntil("the won bubble", 15000, () -> main.findViewById(R.id.tvNotifiMoney) != null
                && text(main.getWindow().getDecorView(), R.id.tvNotifiMoney).equals("盈利+7.50"));
        // The winner's phone number is shown with its middle four digits masked.
        assertEquals("139****0006", text(main.getWindow().getDecorView(), R.id.tvName));
    }

    @Test
    public void theMainScreenClosesWhileWinsAreQueued() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        createUser("13900000008", "abc123");
        ShadowChoreographer.setPaused(true);
        MainActivity main = trade(app, app.logIn("13900000008", "abc123"));
        final TextView time = main.findViewById(R.id.tvTradeTime);
        app.runUntil("the hub", 10000, () -> time.getText().length() > 3);
        String other = createUser("13900000009", "abc123");
        fund(other, 1000);
        server.holdPrice("Silver", 3850.0);
        // Ten winning orders from another user queue ten bubbles, so most are still waiting when
        // the screen closes.
        for (int i = 0; i < 10; i++) order(other, 1, 1, 1, "10", 0);
        server.holdPrice("Silver", 3860.0);
        server.advanceSeconds(60);
        app.runUntil("the first won bubble", 15000, () -> main.findViewById(R.id.tvNotifiMoney) != null);
        // 安全退出 in the personal centre closes the main screen while the other wins wait their turn
        app.click(main.findViewById(R.id.btnMine));
        // Item 9 of the grid is then tapped with a null view and id 9, and reaching LoginActivity
        // shows that the main screen has closed.
        app.runUntil("the personal centre", 5000, () -> main.findViewById(R.id.gridView) != null);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 9, 9);
        app.runUntil(LoginActivity.class, 10000);
        // the profit feeds ended with the screen: nothing throws on their threads (checked after each test)
        app.run(2000);
    }

    /**
     * h1200dp makes the screen tall enough for the preview rows to be laid out as children.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void historyPreviewsFiveAndOpensTheFullList() throws Exception {
        SharedPreferencesTradeMgr.putBoolean("isFirst2", false);
        String token = createUser("13900000007", "abc123");
        fund(token, 1000);
        for (int i = 0; i < 6; i++) {
            // 1 + i % 2 alternates up (1) and down (2), giving three orders in each direction.
            order(token, 1, 1, 1 + i % 2, "10", 0);
        }
        // All six one-minute orders close before login, so they appear as history rather than open
        // orders.
        server.advanceSeconds(60);
        MainActivity main = trade(app, app.logIn("13900000007", "abc123"));
        app.click(main.findViewById(R.id.button_trade_record));
        final RecyclerView preview = main.findViewById(R.id.rvOrderList);
        // Six orders placed show as five preview rows plus a footer, an adapter count of 6.
        app.runUntil("five orders and the footer", 10000, () -> preview.getAdapter().getItemCount() == 6 && preview.getChildCount() > 0);
        assertEquals("周期 : 1分钟", text(preview.getChildAt(0), R.id.tvOrderCycleTime));
        // Scrolling to the footer and stepping lays it out, because
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row.
        preview.scrollToPosition(5);
        app.step();
        app.click(preview.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tvOrderLoadMore));
        HistoricalRecordActivity history = app.runUntil(HistoricalRecordActivity.class, 5000);
        final RecyclerView all = history.findViewById(R.id.rvHistoryRecorder);
        // countRows counts only rows holding tvOrderId, so a header or footer in the full list is
        // left out.
        app.runUntil("today's six orders", 10000, () -> countRows(all) == 6);
    }

    private static int countRows(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvOrderId) != null) n++;
        }
        return n;
    }

    @Test
    public void guideAndRedPackageShowOnceAndTheBannerOpensItsPage() {
        // No flags are cleared, so the first visit shows GuideActivity and then, on the main
        // screen, the red package dialog.
        MainActivity main = app.start(MainActivity.class);
        GuideActivity guide = app.runUntil(GuideActivity.class, 5000);
        app.click(guide.findViewById(R.id.tvGuideClose));
        trade(app, app.runUntil(MainActivity.class, 3000));
        Dialog redPackage = ShadowDialog.getLatestDialog();
        // The red package is recognised as the latest dialog holding an imageView.
        assertTrue(redPackage.isShowing() && redPackage.findViewById(R.id.imageView) != null);
        redPackage.dismiss();

        final ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_main_accordion)).getChildAt(0);
        app.runUntil("the banner", 10000, () -> banner.getChildCount() > 0);
        // The first banner page opens BannerActivity with its page address in the url extra.
        app.click(banner.getChildAt(0));
        BannerActivity page = app.runUntil(BannerActivity.class, 5000);
        assertTrue(page.getIntent().getStringExtra("url").startsWith(server.baseUrl() + "page/banner"));
        app.back();

        app.finishAll();
        MainActivity again = trade(app, app.start(MainActivity.class));
        // After the restart the main screen stays on top and the latest dialog is still the
        // dismissed red package, so neither the guide nor a new red package opened.
        app.run(1000);
        assertTrue(app.top() == again && ShadowDialog.getLatestDialog() == redPackage);
    }
}
