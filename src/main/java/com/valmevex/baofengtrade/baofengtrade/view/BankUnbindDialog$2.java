package com.valmevex.baofengtrade.baofengtrade.view;

import android.view.View;

class BankUnbindDialog$2 implements View.OnClickListener {
    BankUnbindDialog dialog;

    @Override
    public void onClick(View view) {
        // Here the phone only has to be non-empty, unlike the 11-character check before sending
        // the code.
        if (dialog.phoneView.getText().toString().length() == 0) {
            dialog.tipLayout.setVisibility(View.VISIBLE);
            dialog.tipText.setText("号码输入错误");
        } else if (dialog.codeInput.getText().toString().trim().length() == 0) {
            dialog.tipLayout.setVisibility(View.VISIBLE);
            dialog.tipText.setText("验证码输入错误");
        } else {
            dialog.unbindBank();
        }
    }
}
