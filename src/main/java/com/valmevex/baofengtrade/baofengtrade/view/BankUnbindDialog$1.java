package com.valmevex.baofengtrade.baofengtrade.view;

import android.view.View;

class BankUnbindDialog$1 implements View.OnClickListener {
    BankUnbindDialog dialog;

    @Override
    public void onClick(View view) {
        // Only the length is checked: exactly 11 characters after trimming.
        if (dialog.phoneView.getText().toString()
                .trim().length() != 11) {
            dialog.tipLayout
                    .setVisibility(View.VISIBLE);
            dialog.tipText.setText("请输入正确的手机号码");
        }else if (dialog.countdown == 0 || dialog.countdown == 120) {
           dialog.sendSms();

            dialog.getCodeButton.setText(dialog.countdown + "");
            dialog.startCountdown();
        } else {
            dialog.tipLayout
                    .setVisibility(View.VISIBLE);
            dialog.tipText.setText("验证码超时!");

        }
    }
}
