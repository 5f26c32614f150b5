/*
 * Dialog that unbinds a user's bank card after SMS verification. The get-code button checks for an
 * 11-character phone number, sends an SMS request and starts a one-second Timer. The timer's ticks
 * are posted to CountdownHandler, which counts down on the handler's thread and restores the
 * button at zero. The confirm button sends an unbind request with the entered code. Both requests
 * return through onResult, where status 100 means success, or through onError. The caller hears
 * about unbind success, any error and the close icon only through OnBanUnBindListener.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseEntity;
import com.valmevex.baofengtrade.model.Entity.DataMD.SendSms;
import com.valmevex.baofengtrade.model.Entity.DataMD.UnBank;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 解除绑定Dialog
 */

public class BankUnbindDialog extends Dialog implements NetworkView {

    private Context context;

    TextView phoneView, getCodeButton, tipText;
    EditText codeInput;
    LinearLayout tipLayout;

    Timer timer;
    /**
     * Holds 120 when idle. Ticks take it down through 119 to 1, and the handler resets it to 120
     * when it reaches 0.
     */
    int countdown;

    private int userId;
    /**
     * Must be non-null, because onResult, onError and the cancel click call it without a check.
     */
    OnBanUnBindListener listener;
    private PresenterServiceData presenter;

    /**
     * Callbacks to the dialog's owner. The dialog never dismisses itself, so closing it is left to
     * the owner.
     */
    public interface OnBanUnBindListener {
        void onUnbindSuccess();

        void onUnbindError(String errorMsg);

        void onCancel();
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it. Timer
     * messages are therefore handled on the thread that built the dialog.
     */
    Handler handler;

    protected BankUnbindDialog() {
        super(null);
    }

    /**
     * 布局、计时器与三个按钮的监听都在这里装好；countdown 从空闲值 120 开始。
     */
    public BankUnbindDialog(Context context, int userId, OnBanUnBindListener listener) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.listener = listener;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_unbind_bank, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        phoneView = (TextView) rootView.findViewById(R.id.etPhone);
        codeInput = (EditText) rootView.findViewById(R.id.etPhoneMessage);
        getCodeButton = (TextView) rootView.findViewById(R.id.tvPhoneMessageClick);
        tipLayout = (LinearLayout) rootView.findViewById(R.id.llUnbindTip);
        tipText = (TextView) rootView.findViewById(R.id.tvUnbindTip);
        countdown = 120;

        CountdownHandler timerHandler = new CountdownHandler();
        timerHandler.dialog = this;
        handler = timerHandler;
        GetCodeClickListener getCodeClick = new GetCodeClickListener();
        getCodeClick.dialog = this;
        getCodeButton.setOnClickListener(getCodeClick);
        SureClickListener sureClick = new SureClickListener();
        sureClick.dialog = this;
        rootView.findViewById(R.id.btnDialogSure).setOnClickListener(sureClick);
        CancelClickListener cancelClick = new CancelClickListener();
        cancelClick.dialog = this;
        rootView.findViewById(R.id.ivDialogExit).setOnClickListener(cancelClick);
    }

    /**
     * Starts a new Timer that posts an empty Message every 1000 ms after an initial 1000 ms delay.
     * The countdown only changes in CountdownHandler, never on the timer thread.
     */
    final void startCountdown() {

        timer = new Timer();

        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                handler.sendMessage(message);

            }
        };

        timer.schedule(task, 1000, 1000);

    }

    @Override
    public void onResult(Object object, int requestCode) {
        // Status 100 is treated as success for both request types. Any other status shows the
        // server's Message in the tip area.
        responseType = requestCode;
        switch (requestCode) {
            case AllRequestName.SENDSMS:
                ResponseEntity entity = (ResponseEntity) object;
                if (entity.Status == 100) {
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText("验证码已经发送,请注意查收");
                } else {
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText(entity.Message);
                }
                break;
            // Only a successful unbind is reported to the listener. A failed status stays inside
            // the dialog as tip text.
            case AllRequestName.UnBank:
                ResponseEntity model = (ResponseEntity) object;
                if (model.Status == 100) {
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText("解绑成功");
                    listener.onUnbindSuccess();
                } else {
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText(model.Message);
                }
                break;
        }
    }

    @Override
    public void onError(String error, int requestCode, int errorCode) {
        // Errors from either request go to onUnbindError, including a failed SMS send.
        listener.onUnbindError(error);
    }

    /**
     * Request code of the most recent onResult call.
     */
    private int responseType;

    /**
     * 发送验证码
     */
    public void sendSms() {

        SendSms sendSms = new SendSms();

        //Set Params
        sendSms.Phone = phoneView.getText().toString();
        sendSms.Type = 3;
        sendSms.Timestamp = BaseTools.getTimestamp();

        // A new presenter is built for each request and bound to this dialog, so replies arrive in
        // onResult.
        presenter = new PresenterServiceData(context);
        presenter.setView(this);
        try {
            presenter.sendSms(sendSms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑银行卡
     */
    public void unbindBank() {
        UnBank unBank = new UnBank();
        unBank.UserID = userId;
        // Trimmed before sending. SureClickListener has already rejected a code that is empty
        // after trimming.
        unBank.Code = codeInput.getText().toString().trim();
        unBank.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(context);
        presenter.setView(this);
        try {
            presenter.sendUnBank(unBank);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class GetCodeClickListener implements View.OnClickListener {
        BankUnbindDialog dialog;

        @Override
        public void onClick(View view) {
            // Requires exactly 11 characters after trimming. A 10-digit entry shows the
            // phone-number tip and sends nothing.
            if (dialog.phoneView.getText().toString()
                    .trim().length() != 11) {
                dialog.tipLayout
                        .setVisibility(View.VISIBLE);
                dialog.tipText.setText("请输入正确的手机号码");
            }else if (dialog.countdown == 0 || dialog.countdown == 120) {
               dialog.sendSms();

                // Shows "120" at once. The first tick a second later switches the label to the
                // "119s" form.
                dialog.getCodeButton.setText(dialog.countdown + "");
                dialog.startCountdown();
            } else {
                dialog.tipLayout
                        .setVisibility(View.VISIBLE);
                dialog.tipText.setText("验证码超时!");

            }
        }
    }

    static class SureClickListener implements View.OnClickListener {
        BankUnbindDialog dialog;

        @Override
        public void onClick(View view) {
            // Only checks that the phone field is non-empty, not the 11-character rule used when
            // requesting a code.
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

    static class CancelClickListener implements View.OnClickListener {
        BankUnbindDialog dialog;

        @Override
        public void onClick(View view) {
            dialog.listener.onCancel();
        }
    }

    /**
     * 计时器
     */
    static class CountdownHandler extends Handler {
        BankUnbindDialog dialog;

        @Override
        public void handleMessage(Message msg) {
            // Keeps countdown from going below 0.
            if (dialog.countdown != 0) {
                dialog.countdown--;
            }
            // Trace: the first tick turns 120 into 119 and shows "119s". The tick that takes 1 to
            // 0 resets countdown to 120, restores the button label and cancels the timer, about
            // 120 seconds after the click.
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
}
