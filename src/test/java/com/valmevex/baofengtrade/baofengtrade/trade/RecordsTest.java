package com.valmevex.baofengtrade.baofengtrade.trade;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RecordsTest extends AppTest {

    /** A user who topped up 100, left a top-up of 20 unpaid and withdrew 30 (fee 5); opens a personal-centre item. */
    private FragmentActivity open(String phone, int item, Class<? extends FragmentActivity> screen) throws Exception {
        String token = Money.user(phone, 100, true);
        AppDriver.call("TransferRecords", "AddRecharge", token, "Money", "20", "PayType", 1);
        AppDriver.call("TransferRecords", "AddWithdraw", token, "Money", "30", "PayType", 2);
        MainActivity main = app.logIn(phone, Money.PASSWORD);
        app.click(main.findViewById(R.id.btnMine));
        app.runUntil("personal centre", 5000, () -> main.findViewById(R.id.gridView) != null);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, item, item);
        return app.runUntil(screen, 5000);
    }

    /** The texts with this id in the rows of the page on show. */
    private static List<String> rows(FragmentActivity screen, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return Money.texts(f.getView(), id);
        }
        return Collections.emptyList();
    }

    private void expectRows(FragmentActivity screen, int id, String... texts) {
        app.runUntil(Arrays.toString(texts), 10000, () -> rows(screen, id).equals(Arrays.asList(texts)));
    }

    @Test
    public void billDetailsPagesAndFilters() throws Exception {
        FragmentActivity bills = open("13600000031", 3, BillDetailActivity.class);
        expectRows(bills, R.id.tvBillDetailType, "手续费", "提款", "充值");
        assertEquals(Arrays.asList("-5.00", "-25.00", "+100.00"), rows(bills, R.id.tvBillDetailMoneyChange));
        View filters = bills.findViewById(R.id.myRadioGroup);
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
        app.click(bills.findViewById(R.id.rbBill1));
        expectRows(bills, R.id.tvBillDetailType, "手续费", "提款", "充值");
    }

    @Test
    public void rechargeAndWithdrawalRecordTabs() throws Exception {
        FragmentActivity records = open("13600000032", 1, TransactionRecordsActivity.class);
        expectRows(records, R.id.tvMoneyRecord, "-30.0", "+20.0", "+100.0");
        assertEquals(Arrays.asList("提款中", "已提交", "充值成功"), rows(records, R.id.tvMoneyState));
        app.click(records.findViewById(R.id.btnTransactionRecordList1));
        expectRows(records, R.id.tvMoneyRecord, "+20.0", "+100.0");
        app.click(records.findViewById(R.id.btnTransactionRecordList2));
        expectRows(records, R.id.tvMoneyRecord, "-30.0");
    }
}
