package com.valmevex.baofengtrade.baofengtrade.view;

import android.view.View;

class BankUnbindDialog$3 implements View.OnClickListener {
    BankUnbindDialog dialog;

    @Override
    public void onClick(View view) {
        // Does not dismiss the dialog; that is left to the listener.
        dialog.listener.onCancel();
    }
}
