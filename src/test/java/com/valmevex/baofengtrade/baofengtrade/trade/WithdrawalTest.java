/*
 * Exercises cash withdrawal from the trade header: users are seeded through Money.user, and the
 * amount is typed and confirmed through the dialogs the screen opens. openWithdrawal enters the
 * screen, loaded waits for its asynchronous data, and ask types an amount and returns the dialog
 * the button raised. The tests cover the first-withdrawal phone check, the minimum and balance
 * checks with their fees, and the guard against a doubled SMS request.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.view.WithDrawCashDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WithdrawalTest extends AppTest {

    /**
     * The header row is only the way in; loaded is also reused after the phone check, when a fresh
     * WithdrawalActivity comes up.
     */
    private WithdrawalActivity openWithdrawal(MainActivity main) {
        app.click(main.findViewById(R.id.rlyTradeWithdrawal));
        return loaded();
    }

    private WithdrawalActivity loaded() {
        // The masked card number and a non-zero balance arrive from separate replies, so the poll
        // waits for both; this wait therefore suits only users seeded with a positive balance.
        WithdrawalActivity withdrawal = app.runUntil(WithdrawalActivity.class, 10000);
        app.runUntil("balance and card", 10000, () -> !Money.text(withdrawal, R.id.tvBId).isEmpty()
                && !Money.text(withdrawal, R.id.tvBalanceValue).equals("0.00"));
        return withdrawal;
    }

    /** Types the amount and taps the button; returns the dialog that it opened. */
    private Dialog ask(WithdrawalActivity withdrawal, String amount) {
        ((EditText) withdrawal.findViewById(R.id.edWithdrawalValue)).setText(amount);
        // The latest dialog is whichever one the tap opened: a hint for refused input, or the fee
        // confirmation. Callers tell them apart by text or type.
        app.click(withdrawal.findViewById(R.id.tvWithDrawCashOk));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstWithdrawalPassesThePhoneCheckThenLowersTheBalance() throws Exception {
        Money.user("13600000011", 150, true);
        MainActivity main = app.logIn("13600000011", Money.PASSWORD);
        WithdrawalActivity withdrawal = openWithdrawal(main);
        // The seeded 150 is shown to two decimals, and the card number appears masked.
        assertEquals("150.00", Money.text(withdrawal, R.id.tvBalanceValue));
        assertEquals("张三", Money.text(withdrawal, R.id.tvBUsername));
        assertEquals("622202*********0123", Money.text(withdrawal, R.id.tvBId));
        // With a valid amount, the first dialog is the fee confirmation; the first-withdrawal
        // check comes only after confirming it.
        Dialog confirm = ask(withdrawal, "100");
        assertTrue(confirm instanceof WithDrawCashDialog);
        app.click(confirm.findViewById(R.id.btnDialogSure));
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("首次提现必须验证手机号码", Money.text(first, R.id.tvDialog_center));
        app.click(first.findViewById(R.id.btnDialogSure));

        // The captcha code is read back from SecurityCodeUtil and the SMS code from the test
        // server, so the check passes without guessing.
        CheckTelephoneActivity check = app.runUntil(CheckTelephoneActivity.class, 5000);
        ((EditText) check.findViewById(R.id.etPhone)).setText("13600000011");
        ((EditText) check.findViewById(R.id.etPicCode)).setText(SecurityCodeUtil.getInstance().getCode());
        app.click(check.findViewById(R.id.tvPhoneMessageClick));
        app.runUntil("SMS sent", 10000, () -> "验证码已发送".equals(Money.text(ShadowDialog.getLatestDialog(), R.id.tvDialog_center)));
        ((EditText) check.findViewById(R.id.etPhoneMessage)).setText(server.smsCode("13600000011"));
        app.click(check.findViewById(R.id.tvOk));

        // After the check a new WithdrawalActivity loads and the same 100 goes straight through;
        // the header then expects 150 − 100 = 50.00.
        withdrawal = loaded();
        app.click(ask(withdrawal, "100").findViewById(R.id.btnDialogSure));
        app.runUntil("submitted", 10000, () -> "提现申请已提交".equals(Money.text(ShadowDialog.getLatestDialog(), R.id.tvDialog_center)));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogSure));
        // Dismissing the submitted hint returns to MainActivity, whose header must show the lower
        // balance.
        app.runUntil(MainActivity.class, 5000);
        app.runUntil("balance", 10000, () -> Money.text(main, R.id.tvUserBalance).equals("50.00"));
    }

    @Test
    public void withdrawalChecksMinimumAndBalanceAndChargesTheFeeItShows() throws Exception {
        Money.user("13600000012", 100, true);
        MainActivity main = app.logIn("13600000012", Money.PASSWORD);
        // Storing 2 under isFirstWithDraw makes this test skip the phone check that the first test
        // goes through.
        SharedPreferencesUserMgr.putInt("isFirstWithDraw", 2);
        WithdrawalActivity withdrawal = openWithdrawal(main);
        // 5 is below the 6.00 minimum, and 100.01 is one cent over the 100 balance; the screen
        // refuses both with a hint.
        Dialog refused = ask(withdrawal, "5");
        assertEquals("单笔最小提现额度为6.00元", Money.text(refused, R.id.tvDialog_center));
        app.click(refused.findViewById(R.id.btnDialogSure));
        refused = ask(withdrawal, "100.01");
        assertEquals("余额不足", Money.text(refused, R.id.tvDialog_center));
        app.click(refused.findViewById(R.id.btnDialogSure));

        // The fee depends on the amount: 50 gives a 2.00 charge and 48.00 paid out, while 30 gives
        // 5.00 and 25.00, so it is not a fixed share.
        Dialog confirm = ask(withdrawal, "50");
        assertEquals("2.00", Money.text(confirm, R.id.tvCharge));
        assertEquals("48.00", Money.text(confirm, R.id.tvTrueMoney));
        // Closing with the exit icon submits nothing, so only the 30 request reaches the server.
        app.click(confirm.findViewById(R.id.ivDialogExit));
        confirm = ask(withdrawal, "30");
        assertEquals("5.00", Money.text(confirm, R.id.tvCharge));
        assertEquals("25.00", Money.text(confirm, R.id.tvTrueMoney));
        app.click(confirm.findViewById(R.id.btnDialogSure));
        app.runUntil("submitted", 10000, () -> "提现申请已提交".equals(Money.text(ShadowDialog.getLatestDialog(), R.id.tvDialog_center)));
        // The balance falls by the full 30 (100 to 70), not by the 25 paid out: the fee comes out
        // of the withdrawn amount.
        assertEquals(70, Money.balance(), 0);
        // DataList holds a JSON string, hence the second parse. Its first entry must carry the 30
        // and the 5 fee that the dialog showed.
        JsonObject records = AppDriver.call("TransferRecords", "GetLsTransferRecords",
                SharedPreferencesUserMgr.getString("LoginToken", ""), "Action", 2);
        JsonArray list = new JsonParser().parse(records.get("DataList").getAsString()).getAsJsonArray();
        assertEquals(30, list.get(0).getAsJsonObject().get("Money").getAsDouble(), 0);
        assertEquals(5, list.get(0).getAsJsonObject().get("Fee").getAsDouble(), 0);
    }

    @Test
    public void aSecondTapOnSendCodeInTheFirstSecondSendsNoSecondCode() throws Exception {
        Money.user("13600000013", 0, true);
        // The check screen is started directly, without logging in.
        CheckTelephoneActivity check = app.start(CheckTelephoneActivity.class);
        ((EditText) check.findViewById(R.id.etPhone)).setText("13600000013");
        ((EditText) check.findViewById(R.id.etPicCode)).setText(SecurityCodeUtil.getInstance().getCode());
        // Counts SendSms calls already made so the assertion covers only the calls this test adds.
        int sent = server.calls("SendSms");
        app.click(check.findViewById(R.id.tvPhoneMessageClick));
        // The second tap comes before the first reply, before the countdown has started.
        app.click(check.findViewById(R.id.tvPhoneMessageClick));
        app.runUntil("SMS sent", 10000, () -> ShadowDialog.getLatestDialog() != null
                && "验证码已发送".equals(Money.text(ShadowDialog.getLatestDialog(), R.id.tvDialog_center)));
        // Gives a late second request time to reach the server before counting; exactly one more
        // call is expected.
        app.run(500);
        assertEquals(sent + 1, server.calls("SendSms"));
    }
}
