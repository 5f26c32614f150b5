/*
 * Checks the personal centre's bill details, transaction records and trade history screens against
 * records set up through the server API. open gives each test a user with a paid top-up of 100, an
 * unpaid top-up of 20 and a withdrawal of 30. show then logs in, opens the personal centre and
 * taps a grid item to reach a screen. rows and list read whichever fragment page is on show.
 * failedPageLoadsAgain and scrollUntil drive the paged lists: one page request is made to fail on
 * the server, the error dialog is confirmed, and scrolling again must fetch that page.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RecordsTest extends AppTest {

    /** A user who topped up 100, left a top-up of 20 unpaid and withdrew 30 (fee 5); opens a personal-centre item. */
    private FragmentActivity open(String phone, int item, Class<? extends FragmentActivity> screen) throws Exception {
        // Money.user pays the top-up of 100 and binds a card. The 20 is added without markPaid, so
        // it stays unpaid.
        String token = Money.user(phone, 100, true);
        AppDriver.call("TransferRecords", "AddRecharge", token, "Money", "20", "PayType", 1);
        // A withdrawal of 30; the bill rows expect it split into -25.00 withdrawn and a -5.00 fee.
        AppDriver.call("TransferRecords", "AddWithdraw", token, "Money", "30", "PayType", 2);
        return show(phone, item, screen);
    }

    /** Logs in and opens a personal-centre item. */
    private FragmentActivity show(String phone, int item, Class<? extends FragmentActivity> screen) {
        return show(app.logIn(phone, Money.PASSWORD), item, screen);
    }

    private FragmentActivity show(MainActivity main, int item, Class<? extends FragmentActivity> screen) {
        app.click(main.findViewById(R.id.btnMine));
        // The grid is looked up only after the tab switch has laid it out, so the click below
        // never meets a null grid.
        app.runUntil("personal centre", 5000, () -> main.findViewById(R.id.gridView) != null);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, item, item);
        return app.runUntil(screen, 5000);
    }

    /** The texts with this id in the rows of the page on show. */
    private static List<String> rows(FragmentActivity screen, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only the page whose user-visible hint is set and whose view exists counts; other
            // pages are skipped. With no such page the result is empty, and expectRows keeps
            // waiting on it.
            if (f.getUserVisibleHint() && f.getView() != null) return Money.texts(f.getView(), id);
        }
        return Collections.emptyList();
    }

    /** The list of the page on show. */
    private static RecyclerView list(FragmentActivity screen, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView().findViewById(id);
        }
        return null;
    }

    /**
     * Page 1 of 16 is in; the next page fails once (the hint tells it), then the next scroll loads
     * that page, whose one row (the oldest) shows at the end.
     */
    private void failedPageLoadsAgain(FragmentActivity screen, int listId, String act, int rowId, String oldest) {
        RecyclerView list = list(screen, listId);
        // Page 1 holds 15 items. With 16 records there is a second page of one row still to come.
        app.runUntil("page 1", 10000, () -> list.getAdapter().getItemCount() == 15 && list.getChildCount() > 0);
        // Only the next call to this action fails, so the request after the dialog is confirmed
        // goes through.
        server.failNext(act);
        scrollUntil(list, "the failure", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("获取数据失败,请重试", AppDriver.text(dialog, R.id.tvDialog_center));
        app.click(dialog.findViewById(R.id.btnDialogSure));
        // The oldest record can appear only once the page that failed has been fetched on a later
        // scroll.
        scrollUntil(list, "the oldest " + oldest, () -> Money.texts(list, rowId).contains(oldest));
    }

    /** Swipes up a little and then to the end of the list, as a finger does, until the condition holds. */
    private void scrollUntil(RecyclerView list, String what, AppDriver.Condition condition) {
        app.runUntil(what, 15000, () -> {
            if (condition.holds()) return true;
            // While a page request runs, the last laid-out child is the loading footer.
            View last = list.getChildAt(list.getChildCount() - 1);
            // No new scroll is started while the loading footer shows, so a request in progress is
            // not triggered a second time.
            if (!(last instanceof TextView && ((TextView) last).getText().toString().equals("正在加载..."))) {
                // Moving up 100 px and then to the end makes a fresh scroll to the end each round,
                // as a finger does, so the list's end-of-list check can fire again.
                list.scrollBy(0, -100);
                list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return false;
        });
    }

    private void expectRows(FragmentActivity screen, int id, String... texts) {
        // Waits until the texts match exactly and in order; Arrays.toString names the wait if it
        // times out.
        app.runUntil(Arrays.toString(texts), 10000, () -> rows(screen, id).equals(Arrays.asList(texts)));
    }

    @Test
    public void billDetailsPagesAndFilters() throws Exception {
        FragmentActivity bills = open("13600000031", 3, BillDetailActivity.class);
        // Newest first: the fee, the withdrawal, then the paid top-up of 100. The unpaid 20 is not
        // a bill row.
        expectRows(bills, R.id.tvBillDetailType, "手续费", "提款", "充值");
        assertEquals(Arrays.asList("-5.00", "-25.00", "+100.00"), rows(bills, R.id.tvBillDetailMoneyChange));
        View filters = bills.findViewById(R.id.myRadioGroup);
        // The rbBill4 filter leaves only top-ups, and picking a filter hides the filter group.
        app.click(bills.findViewById(R.id.rbBill4));
        expectRows(bills, R.id.tvBillDetailType, "充值");
        assertEquals(View.GONE, filters.getVisibility());
        // a tap on the tab shows the filters again
        app.click(bills.findViewById(R.id.tvBillThisMonth));
        assertEquals(View.VISIBLE, filters.getVisibility());
        app.click(bills.findViewById(R.id.rbBill12));
        expectRows(bills, R.id.tvBillDetailType, "手续费");
        // the other page (three months) loads with the filter chosen
        app.click(bills.findViewById(R.id.tvBillTreeMonth));
        expectRows(bills, R.id.tvBillDetailType, "手续费");
        // rbBill1 brings back every type.
        app.click(bills.findViewById(R.id.rbBill1));
        expectRows(bills, R.id.tvBillDetailType, "手续费", "提款", "充值");
    }

    @Test
    public void rechargeAndWithdrawalRecordTabs() throws Exception {
        FragmentActivity records = open("13600000032", 1, TransactionRecordsActivity.class);
        // Unlike the bill details, the records list includes the unpaid 20 with its own state;
        // rows are newest first.
        expectRows(records, R.id.tvMoneyRecord, "-30.0", "+20.0", "+100.0");
        assertEquals(Arrays.asList("提款中", "已提交", "充值成功"), rows(records, R.id.tvMoneyState));
        // The List1 tab shows top-ups only, and the List2 tab shows withdrawals only.
        app.click(records.findViewById(R.id.btnTransactionRecordList1));
        expectRows(records, R.id.tvMoneyRecord, "+20.0", "+100.0");
        app.click(records.findViewById(R.id.btnTransactionRecordList2));
        expectRows(records, R.id.tvMoneyRecord, "-30.0");
    }

    @Test
    public void aPageThatFailsLoadsOnTheNextScroll() throws Exception {
        String phone = "13600000033";
        String token = Money.user(phone, 0, false);
        // Sixteen paid top-ups of 10 to 25. After the 15 newer ones, 10 is the oldest and comes
        // alone on page 2.
        for (int n = 10; n < 26; n++) {
            server.markPaid(AppDriver.call("TransferRecords", "AddRecharge", token, "Money", String.valueOf(n), "PayType", 2)
                    .get("TokenID").getAsString());
        }
        int first = 0;
        // Sixteen orders give the history screen one more than a page as well.
        for (int n = 0; n < 16; n++) {
            int id = AppDriver.call("TradingLimited", "AddOrder", token, "TradingLimitedSettingsID", 1, "TimeType", 1,
                    "Action", 1, "Amount", "10", "ActivityID", 0, "CouponNumber", 0).get("TradingLimitedID").getAsInt();
            // first keeps the ID of the first order placed, which page 2 of the history must show.
            first = n == 0 ? id : first;
        }
        server.advanceSeconds(60);
        FragmentActivity records = show(phone, 1, TransactionRecordsActivity.class);
        failedPageLoadsAgain(records, R.id.rvRechargeWithDraw, "GetLsTransferRecords", R.id.tvMoneyRecord, "+10.0");
        app.back();
        // After going back, opens bill details from the MainActivity found again rather than
        // logging in anew.
        FragmentActivity bills = show(app.runUntil(MainActivity.class, 5000), 3, BillDetailActivity.class);
        app.click(bills.findViewById(R.id.rbBill4));
        // The top-up filter's first page must be in (more than three rows, all top-ups) before the
        // failure is armed. Otherwise the failed call could be that first page instead of page 2.
        app.runUntil("top-ups only", 10000, () -> rows(bills, R.id.tvBillDetailType).size() > 3
                && rows(bills, R.id.tvBillDetailType).stream().allMatch("充值"::equals));
        // Bill amounts have two decimals, so the oldest top-up reads +10.00 here and +10.0 in the
        // records list.
        failedPageLoadsAgain(bills, R.id.rvBillDetails, "GetLsTransaction", R.id.tvBillDetailMoneyChange, "+10.00");
        app.back();
        FragmentActivity history = show(app.runUntil(MainActivity.class, 5000), 2, HistoricalRecordActivity.class);
        failedPageLoadsAgain(history, R.id.rvHistoryRecorder, "GetLsTradingLimitedHistory", R.id.tvOrderId, "订单号 : " + first);
    }
}
