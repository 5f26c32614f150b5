/*
 * Drives the top-up flow end to end against the test server. Each test seeds a user with
 * Money.user and logs in through app.logIn. It then taps screens and polls with app.runUntil until
 * the expected text appears. Balances are read from the UI and through Money.balance, so the tests
 * show that the stored balance rises only for a recharge the server has marked paid, whatever the
 * client screens report.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.wxapi.WXPayEntryActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TopUpTest extends AppTest {

    @Test
    public void tradeHeaderAndPersonalCentreShowBalanceAndCoupons() throws Exception {
        // The header's expected "100.00" is this seeded 100 formatted to two decimals.
        Money.user("13600000001", 100, false);
        MainActivity main = app.logIn("13600000001", Money.PASSWORD);
        // The header fills in from asynchronous server replies, so the test polls for up to 10000
        // ms, and both fields must match in the same poll.
        app.runUntil("balance and coupons", 10000, () -> Money.text(main, R.id.tvUserBalance).equals("100.00")
                && Money.text(main, R.id.tvRedVouchers).equals("4张"));
        // another session tops up 50; the GET_BALANCE broadcast refreshes the header
        server.markPaid(AppDriver.call("TransferRecords", "AddRecharge", SharedPreferencesUserMgr.getString("LoginToken", ""),
                "Money", "50", "PayType", 2).get("TokenID").getAsString());
        // Without this broadcast the header keeps showing 100.00; the expected 150.00 is the
        // seeded 100 plus the 50 just marked paid.
        main.sendBroadcast(new Intent("com.valmevex.baofengtrade.GET_BALANCE"));
        app.runUntil("refreshed balance", 10000, () -> Money.text(main, R.id.tvUserBalance).equals("150.00"));
        // The avatar opens the personal centre inside the same MainActivity, so txtBalance exists
        // only after the switch, hence the null check before reading it.
        app.click(main.findViewById(R.id.flyTradeAvatar));
        app.runUntil("personal centre", 10000, () -> main.findViewById(R.id.txtBalance) != null
                && Money.text(main, R.id.txtBalance).equals("150.00"));
    }

    /**
     * Shared entry for both top-up tests. It waits until the amount grid holds four children,
     * because the tests index them: child 1 as a preset amount and child 3 as the free-entry
     * EditText.
     */
    private TopUpActivity openTopUp(MainActivity main) {
        app.click(main.findViewById(R.id.rlyTradeTopUp));
        TopUpActivity topUp = app.runUntil(TopUpActivity.class, 5000);
        GridView amounts = (GridView) topUp.findViewById(R.id.amount_grid_view);
        app.runUntil("amounts", 10000, () -> amounts.getChildCount() == 4);
        return topUp;
    }

    @Test
    public void topUpOpensThePayPageOrShowsTheWeChatCode() throws Exception {
        Money.user("13600000002", 0, false);
        MainActivity main = app.logIn("13600000002", Money.PASSWORD);
        TopUpActivity topUp = openTopUp(main);
        // Child 1 is expected to be the 200 preset; tvBookValue shows it unformatted as "200.0",
        // while the header later shows "200.00".
        app.click(((GridView) topUp.findViewById(R.id.amount_grid_view)).getChildAt(1));
        assertEquals("200.0", Money.text(topUp, R.id.tvBookValue));
        // A width above zero means the amount view was laid out, not merely given text while
        // hidden.
        assertTrue("the amount shows", topUp.findViewById(R.id.tvBookValue).getWidth() > 0);
        topUp.findViewById(R.id.tvEnsureTopUp).performClick();
        // Paying with the default method leaves the app, so the test catches the outgoing VIEW
        // intent for the test server's pay/ path instead of waiting for a screen.
        Intent payPage = Money.nextOutsideIntent(10000);
        assertEquals(Intent.ACTION_VIEW, payPage.getAction());
        assertTrue(payPage.getDataString().startsWith(server.baseUrl() + "pay/"));
        // the pay page stands in for the payment service: its confirmation answers unpaid
        Money.pay(payPage.getDataString());
        // The balance is still zero after the pay page answered, so the client alone cannot
        // credit. The last path segment of the pay URL is the recharge token that markPaid then
        // credits.
        assertEquals(0, Money.balance(), 0);
        server.markPaid(payPage.getData().getLastPathSegment());
        // Going back returns to MainActivity, whose header must pick up the credited 200 by
        // itself.
        app.back();
        app.runUntil("credited", 10000, () -> Money.text(main, R.id.tvUserBalance).equals("200.00"));

        topUp = openTopUp(main);
        // With the WeChat option selected, the same confirm button shows a dialog with a code
        // image instead of leaving the app. The poll waits until that image view holds a drawable.
        app.click(topUp.findViewById(R.id.wechat_pay));
        app.click(topUp.findViewById(R.id.tvEnsureTopUp));
        app.runUntil("WeChat code", 10000, () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.image_view) != null
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image_view)).getDrawable() != null);
    }

    @Test
    public void topUpBelowMinimumIsRefusedAndUnpaidWeChatIsNotCredited() throws Exception {
        Money.user("13600000003", 0, false);
        MainActivity main = app.logIn("13600000003", Money.PASSWORD);
        TopUpActivity topUp = openTopUp(main);
        // Child 3 of the grid is the free-entry field; 5 is below the minimum, so confirming shows
        // the hint dialog at once.
        EditText other = (EditText) ((GridView) topUp.findViewById(R.id.amount_grid_view)).getChildAt(3);
        other.setText("5");
        app.click(topUp.findViewById(R.id.tvEnsureTopUp));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("单笔最小充值额度为：10.00元", Money.text(hint, R.id.tvDialog_center));
        // The hint must be closed before the next confirm. It is kept in hint so the later poll
        // can tell the code dialog apart from it.
        app.click(hint.findViewById(R.id.btnDialogSure));

        other.setText("20");
        app.click(topUp.findViewById(R.id.wechat_pay));
        app.click(topUp.findViewById(R.id.tvEnsureTopUp));
        // The poll waits only for any dialog newer than the hint, then dismisses it so the entry
        // activity's result is what gets checked next.
        app.runUntil("WeChat code", 10000, () -> ShadowDialog.getLatestDialog() != hint);
        ShadowDialog.getLatestDialog().dismiss();
        // WeChat's answer comes back to WXPayEntryActivity; the stand-in says unpaid
        Intent answer = new Intent(topUp, WXPayEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
        // Starting WXPayEntryActivity directly with the pay command type imitates the reply.
        // Unpaid, it reports failure, shows the exit toast and leaves the same TopUpActivity on
        // top.
        WXPayEntryActivity result = app.start(answer);
        assertEquals("支付失败", Money.text(result, R.id.tvPayState));
        assertEquals("支付退出", AppDriver.lastToast());
        assertTrue(app.runUntil(TopUpActivity.class, 5000) == topUp);
        assertEquals(0, Money.balance(), 0);
        // a paid answer (only a test can make one) closes the top-up screen, yet credits nothing:
        // the server credits only a recharge that the payment service marked paid
        WXAPIFactory.setNextPayPaid();
        // Reusing the same intent makes the prepared paid flag the only difference from the first
        // answer.
        result = app.start(answer);
        assertEquals("支付成功", Money.text(result, R.id.tvPayState));
        assertTrue(topUp.isFinishing());
        assertEquals(0, Money.balance(), 0);
    }
}
