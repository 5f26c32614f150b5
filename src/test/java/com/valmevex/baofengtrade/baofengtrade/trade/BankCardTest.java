/*
 * Takes a bank card through binding, display and unbinding, starting from the personal centre.
 * hint waits for a showing dialog whose centre text matches, then returns it so the test can press
 * its confirm button. The empty-card prompt appears both before binding and after a successful
 * unbind, which closes the loop. Unbinding needs an SMS code. The test first enters a code that
 * cannot match the one the server issued and expects the error toast with the dialog still open,
 * then enters the real code.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.valmevex.baofengtrade.baofengtrade.AppDriver;
import com.valmevex.baofengtrade.baofengtrade.AppTest;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.view.BankUnbindDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BankCardTest extends AppTest {

    private Dialog hint(String text) {
        // Checks that the latest dialog is also showing, since a dismissed earlier dialog can
        // still be the latest one.
        app.runUntil(text, 10000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(Money.text(ShadowDialog.getLatestDialog(), R.id.tvDialog_center)));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bindShowAndUnbindACard() throws Exception {
        Money.user("13600000021", 0, false);
        MainActivity main = app.logIn("13600000021", Money.PASSWORD);
        app.click(main.findViewById(R.id.btnMine));
        app.runUntil("personal centre", 5000, () -> main.findViewById(R.id.gridView) != null);
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        app.runUntil(MyBankActivity.class, 5000);
        app.click(hint("您还未绑定银行卡！").findViewById(R.id.btnDialogSure));

        MyBankBindActivity bind = app.runUntil(MyBankBindActivity.class, 5000);
        ((EditText) bind.findViewById(R.id.etNewBankUsername)).setText("李四");
        ((EditText) bind.findViewById(R.id.etNewBankIdCard)).setText("110101199001011234");
        app.click(bind.findViewById(R.id.tvBankTypeSelect));
        RecyclerView banks = (RecyclerView) bind.findViewById(R.id.rvCardType);
        // Waits until the fourth entry is bound before tapping it; that entry is the bank asserted
        // next.
        app.runUntil("bank list", 5000, () -> banks.findViewHolderForAdapterPosition(3) != null);
        app.click(banks.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("中国建设银行", Money.text(bind, R.id.tvBindCardName));
        ((EditText) bind.findViewById(R.id.tvBankCardId)).setText("6225881234567890");
        app.click(bind.findViewById(R.id.tvBankCommet));
        app.click(hint("绑定成功!").findViewById(R.id.btnDialogSure));

        MyBankActivity card = app.runUntil(MyBankActivity.class, 5000);
        app.runUntil("card", 10000, () -> Money.text(card, R.id.tvCardName).equals("中国建设银行"));
        assertEquals("李四", Money.text(card, R.id.tvBankUsername));
        // The displayed number keeps the first four digits and the last one and masks the eleven
        // in between: 6225881234567890 has sixteen digits, so 4 + 11 + 1.
        assertEquals("6225***********0", Money.text(card, R.id.tvCardId));

        app.click(card.findViewById(R.id.llMyBankCard));
        Dialog unbind = ShadowDialog.getLatestDialog();
        assertTrue(unbind instanceof BankUnbindDialog);
        ((EditText) unbind.findViewById(R.id.etPhone)).setText("13600000021");
        app.click(unbind.findViewById(R.id.tvPhoneMessageClick));
        app.runUntil("code sent", 10000, () -> Money.text(unbind, R.id.tvUnbindTip).equals("验证码已经发送,请注意查收"));
        // the cool-down counts down from 120
        app.runUntil("countdown", 5000, () -> Money.text(unbind, R.id.tvPhoneMessageClick).matches("11\\ds"));
        ((EditText) unbind.findViewById(R.id.etPhoneMessage)).setText("000000".equals(server.smsCode("13600000021")) ? "111111" : "000000");
        app.click(unbind.findViewById(R.id.btnDialogSure));
        app.runUntil("wrong code", 10000, () -> "验证码错误".equals(AppDriver.lastToast()));
        assertTrue(unbind.isShowing());
        ((EditText) unbind.findViewById(R.id.etPhoneMessage)).setText(server.smsCode("13600000021"));
        app.click(unbind.findViewById(R.id.btnDialogSure));
        // The empty-card prompt appearing again shows the card is gone.
        hint("您还未绑定银行卡！");
        assertTrue(!unbind.isShowing());
    }
}
