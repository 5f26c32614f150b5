/*
 * Runs the first step of password recovery: the user enters a phone number and a locally drawn
 * picture code, requests an SMS code, then enters that code to move on. Clicks are checked in
 * onClick and then sent through a PresenterServiceData, which reports back to onResult or onError
 * by request id. A Timer posts a message every second to countdownHandler, which counts
 * countdownSeconds down on the send button. The value 120 means "idle", and the send button is
 * blocked while it is anything else. A server Status of 100 on the code check opens
 * ForgetSecret2NewSecretActivity with the phone and code, then closes this screen.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.CheckCodeAloneRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.CheckCodeResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseEntity;
import com.valmevex.baofengtrade.model.Entity.DataMD.SendSms;
import com.valmevex.baofengtrade.model.Utils.FormatUtil;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码第一个页面
 */

public class ForgetSecret2PhoneNumActivity extends BaseActivity implements View.OnClickListener, NetworkView {
    private String scene = "forgetPassword";
    private EditText phoneInput;
    private TextView sendCodeButton;
    private TextView nextButton;
    private ImageView checkCodeImage;

    private RecyclerView detailList;

    private Bitmap checkCodeBitmap;
    private PresenterServiceData presenter;
    private SecurityCodeUtil securityCodeUtil;
    private EditText picCodeInput;
    private String checkCode;
    private EditText smsCodeInput;
    private TextView loginLink;
    /**
     * Only one timer is kept; startCountdown cancels the old one first, and onDestroy cancels it
     * so that no ticks reach the handler after the activity is gone.
     */
    private Timer countdownTimer;

    /**
     * 计时结束的间隔
     */
    private int countdownSeconds = 120;

    public static void start(@NonNull final Context context) {
        context.startActivity(createIntent(context));
    }

    @NonNull
    private static Intent createIntent(@NonNull final Context context) {
        return new Intent(context, ForgetSecret2PhoneNumActivity.class);
    }

    /**
     * Must run after initView, because it draws into checkCodeImage. checkCode is read right after
     * createBitmap, so the stored answer comes from the same step as the image shown.
     */
    private void refreshCheckCode() {
        securityCodeUtil = SecurityCodeUtil.getInstance();
        checkCodeBitmap = securityCodeUtil.createBitmap();
        checkCodeImage.setImageBitmap(checkCodeBitmap);
        checkCode = securityCodeUtil.getCode();
    }

    /**
     * Cancelling any running timer first means repeated sends never leave two timers ticking the
     * same counter.
     */
    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                countdownHandler.sendMessage(message);
            }
        };
        // The first tick comes after one second and then one every second. TimerTask runs on the
        // timer's thread, so it only posts a Message and lets the handler change the UI.
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * Results come back by cmdId; both cases cast object to the response type of that request.
     */
    @Override
    public void onResult(final Object object, final int cmdId) {
        switch (cmdId) {
            case AllRequestName.SENDSMS:
                ResponseEntity sms = (ResponseEntity) object;
                // The countdown starts as soon as a SENDSMS result arrives, whatever its content,
                // and the server message is then shown as it is.
                startCountdown();

                showHintDialog("提示", sms.Message, "确定");
                break;
            case AllRequestName.CHECK_SEND_SMS:
                CheckCodeResponse checkCodeResponse = (CheckCodeResponse) object;
                // Only Status 100 moves on. The trimmed SMS code and phone are passed forward, and
                // finish() takes this screen off the back stack.
                if (checkCodeResponse.Status == 100) {
                    ForgetSecret2NewSecretActivity.start(this, smsCodeInput.getText().toString().trim(), phoneInput.getText().toString().trim());
                    finish();
                } else {
                    showHintDialog("提示", checkCodeResponse.Message, "确定");
                }
                break;
        }
    }

    /**
     * Every failure, for either request, ends in the same error dialog; cmdId and stutas are not
     * used.
     */
    @Override
    public void onError(final String message, final int cmdId, final int stutas) {
        showHintDialog("错误", message, "确定");
    }

    @Override
    protected void initData() {
        detailList = (RecyclerView) findViewById(R.id.rvTeamReceiptDetails);
    }

    @Override
    protected void initView() {
        phoneInput = (EditText) findViewById(R.id.etFindPasswordPhone);
        smsCodeInput = (EditText) findViewById(R.id.etPhoneMessage);
        sendCodeButton = (TextView) findViewById(R.id.tvPhoneMessageClick);
        nextButton = (TextView) findViewById(R.id.tvForgetPasswordNext);
        loginLink = (TextView) findViewById(R.id.tvFor);
        checkCodeImage = (ImageView) findViewById(R.id.ivCheckCode);
        picCodeInput = (EditText) findViewById(R.id.etFindPasswordPicCode);
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode() {
        // Type is set to 3 for this screen's request, and the phone is sent untrimmed, exactly as
        // typed.
        SendSms sendSms = new SendSms();
        sendSms.Phone = phoneInput.getText().toString();
        sendSms.Type = 3;
        sendSms.Timestamp = BaseTools.getTimestamp();
        // A new presenter is made for each request, with this activity as its view, so the reply
        // goes to onResult.
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendSms(sendSms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证短信验证码
     */
    public void checkSmsCode() {
        // Phone and code are trimmed, the same way the Next checks read them, so the server gets
        // exactly the values that were checked.
        CheckCodeAloneRequest request = new CheckCodeAloneRequest();
        request.Phone = phoneInput.getText().toString().trim();
        request.Code = smsCodeInput.getText().toString().trim();
        request.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendCheckCodeAlone(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReload() {
        // Listeners are set only after initView has found the views; onCreate keeps that order.
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        checkCodeImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The old bitmap is recycled before a new one replaces it in the ImageView, and
            // checkCode is updated so the next comparison uses the new image.
            case R.id.ivCheckCode:
                //获取图片
                checkCodeBitmap.recycle();
                checkCodeBitmap = securityCodeUtil.createBitmap();
                checkCodeImage.setImageBitmap(checkCodeBitmap);
                checkCode = securityCodeUtil.getCode();
                break;
            case R.id.tvPhoneMessageClick://获取手机验证码
                // Any value other than 120 means a countdown is running, so another SMS cannot be
                // requested until the handler resets it.
                if (countdownSeconds != 120) {
                    showHintDialog("提示", "暂时无法获取验证码", "确定");
                    return;
                }
                if (phoneInput.getText().equals("") || phoneInput.getText().length() != 11) {
                    showHintDialog("提示", "请输入11位手机号码!", "确定");
                    return;
                }
                if (picCodeInput.getText().toString().trim().length() == 0) {
                    showHintDialog("提示", "图片验证码不能为空", "确定");
                    return;
                }
                // The comparison ignores case, so an input of "ab3d" matches a checkCode of
                // "AB3D".
                if (!checkCode.equalsIgnoreCase(picCodeInput.getText().toString().trim())) {
                    showHintDialog("提示", "图片验证码错误", "确定");
                    return;
                }
                // The format check runs last, so the dialogs appear in this order: countdown,
                // length, empty picture code, wrong picture code, format.
                if (FormatUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    sendSmsCode();
                } else {
                    showHintDialog("提示", "手机号码格式不正确", "确定");
                }
                break;
            case R.id.tvForgetPasswordNext://下一步
                if (phoneInput.getText().equals("") || phoneInput.getText().length() != 11) {
                    showHintDialog("提示", "请输入11位手机号码!", "确定");
                    return;
                }
                if (!FormatUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    showHintDialog("提示", "手机号码格式不正确", "确定");
                    return;
                }
                if (picCodeInput.getText().toString().trim().length() == 0) {
                    showHintDialog("提示", "图片验证码不能为空", "确定");
                    return;
                }
                if (!checkCode.equalsIgnoreCase(picCodeInput.getText().toString().trim())) {
                    showHintDialog("提示", "图片验证码错误", "确定");
                    return;
                }
                if (smsCodeInput.getText().toString().trim().length() == 0) {
                    showHintDialog("提示", "短信验证码不能为空", "确定");
                    return;
                }
                // After trimming, the SMS code must be 4 to 8 characters long: "123" is rejected
                // and "123456" goes on to checkSmsCode.
                if (smsCodeInput.getText().toString().trim().length() < 4 || smsCodeInput.getText().toString().trim().length() > 8) {
                    showHintDialog("提示", "请输入正确的短信验证码", "确定");
                    return;
                }
                // Navigation only happens in onResult, once the server has accepted the code.
                checkSmsCode();

                break;
            case R.id.tvFor:
                LoginActivity.start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_secret2_phone_num);//找回支付密码 （手机确认页）
        // The order matters: views must exist before refreshCheckCode draws into them and before
        // onReload attaches listeners.
        initData();
        initView();
        refreshCheckCode();
        onReload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer thread from posting to a handler whose views are being
        // torn down.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * The Handler is built on the thread that creates the activity, the main thread, so its UI
     * updates run on that thread even though the timer posts from its own thread.
     */
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Worked example: the first tick turns 120 into 119 and shows "119s". After 120 ticks
            // the value reaches 0; the block below then puts it back to 120, restores the button
            // text and cancels the timer, which unlocks sending again.
            if (countdownSeconds != 0) {
                countdownSeconds--;
            }
            sendCodeButton.setText(countdownSeconds + "s");
            if (countdownSeconds == 0 || countdownSeconds == 120) {
                countdownSeconds = 120;
                sendCodeButton.setText("获取验证码");
                countdownTimer.cancel();
            }
            super.handleMessage(msg);
        }
    };
}
