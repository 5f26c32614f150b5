package com.valmevex.baofengtrade.baofengtrade.view;

import android.os.Handler;
import android.os.Message;

/**
 * 计时器
 */
class BankUnbindDialog$5 extends Handler {
    BankUnbindDialog dialog;

    @Override
    public void handleMessage(Message msg) {
        // The guard keeps the counter from going below 0.
        if (dialog.countdown != 0) {
            dialog.countdown--;
        }
        // At 0 the counter resets to 120, which the send button treats as idle, and the timer
        // stops.
        if (dialog.countdown == 0) {
            dialog.countdown = 120;
            dialog.getCodeButton.setText("获取验证码");
            dialog.timer.cancel();
        } else {
            dialog.getCodeButton.setText(dialog.countdown + "s");
        }
        super.handleMessage(msg);
    }
}
