/*
 * Checks a phone number before a withdrawal. The user types the number, matches a picture code
 * drawn on the device, requests an SMS code and submits it. sendSms and verifyCode each build a
 * request and hand it to a new PresenterServiceData, whose results come back through onResult or
 * onError, keyed by request code. A Timer ticks once a second into a main-thread handler that
 * counts countdown down; a countdown of 120 means none is running, and the send label refuses a
 * tap at any other value. When the check returns status 100, the screen stores isFirstWithDraw as
 * 2, opens WithdrawalActivity and closes.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.CheckCodeAloneRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.CheckCodeResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseEntity;
import com.valmevex.baofengtrade.model.Entity.DataMD.SendSms;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CheckTelephoneActivity extends BaseActivity implements View.OnClickListener,NetworkView {
    private RelativeLayout backLayout;
    private EditText phoneEdit;
    private EditText picCodeEdit;
    private ImageView codeImage;
    private EditText smsCodeEdit;
    private TextView sendCodeText;
    private TextView okView;
    private SecurityCodeUtil codeUtil;
    private Bitmap codeBitmap;
    /**
     * Text of the picture code on screen. It is compared case-insensitively with the trimmed input
     * before an SMS is sent or a code is checked.
     */
    private String codeText;
    /**
     * Seconds left before another SMS may be requested; 120 is the idle value that the send
     * label's click tests for.
     */
    private int countdown = 120;
    private Timer countdownTimer;
    private PresenterServiceData presenter;

    public static void start(Context launcher) {
        launcher.startActivity(createIntent(launcher));
    }

    private static Intent createIntent(Context launcher) {
        return new Intent(launcher, CheckTelephoneActivity.class);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rlBack);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        picCodeEdit = (EditText) findViewById(R.id.etPicCode);
        codeImage = (ImageView) findViewById(R.id.ivCheckCode);
        smsCodeEdit = (EditText) findViewById(R.id.etPhoneMessage);
        sendCodeText = (TextView) findViewById(R.id.tvPhoneMessageClick);
        okView = (TextView) findViewById(R.id.tvOk);
    }

    /**
     * Must run after initView, since it draws into codeImage; codeUtil is then reused each time
     * the image is tapped.
     */
    private void setupCodeImage() {
        codeUtil = SecurityCodeUtil.getInstance();
        codeBitmap = codeUtil.createBitmap();
        codeImage.setImageBitmap(codeBitmap);
        codeText = codeUtil.getCode();
    }

    /**
     * 调用短信接口
     */
    public void sendSms() {
        // The countdown starts before the request is made, so it still runs if presenter.sendSms
        // throws; the exception is only printed.
        startCountdown();
        SendSms data = new SendSms();
        data.Phone = phoneEdit.getText().toString();
        data.Type = 3;
        data.Timestamp = BaseTools.getTimestamp();

        // setView routes the request's result back to this screen's onResult or onError.
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try{
            presenter.sendSms(data);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 验证验证码
     */
    public void verifyCode() {
        CheckCodeAloneRequest data = new CheckCodeAloneRequest();
        data.Phone = phoneEdit.getText().toString().trim();
        data.Code = smsCodeEdit.getText().toString().trim();
        data.Timestamp = BaseTools.getTimestamp();
        // A new presenter is made for each request, bound to this screen in the same way as in
        // sendSms.
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendCheckCodeAlone(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startCountdown() {
        // A new Timer is made for each countdown; the previous one was cancelled when its
        // countdown reached zero.
        countdownTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so each tick is passed to the handler, which
                // changes the label on the main thread.
                Message message = new Message();
                handler.sendMessage(message);
            }
        };
        // The first second counts at once, so a second tap finds the countdown no longer idle. The
        // label shows 119s, then one less each second, and returns to the idle label after 119
        // ticks.
        countdown--;
        sendCodeText.setText(countdown + "s");
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * Each tick lowers countdown by one and shows it. At 0 it resets to 120, restores the idle
     * label and cancels the timer, so the next tap on the send label is accepted. For example, a
     * tick at 1 gives 0 and the label goes back at once.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown != 0)
                countdown--;

            sendCodeText.setText(countdown + "s");
            if (countdown == 0 || countdown == 120) {
                countdown = 120;
                sendCodeText.setText("获取验证码");
                countdownTimer.cancel();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onReload() {
        super.onReload();
        backLayout.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        okView.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.ivCheckCode:
                // Frees the old bitmap's pixels before a new code is drawn; codeText is then
                // updated, so the old answer no longer matches.
                codeBitmap.recycle();
                codeBitmap = codeUtil.createBitmap();
                codeImage.setImageBitmap(codeBitmap);
                codeText = codeUtil.getCode();
                break;
            case R.id.tvPhoneMessageClick:
                // The checks run in order and the first failure shows its dialog: a countdown
                // still running, then a wrong picture code, then a phone number that is not 11
                // characters long.
                if (countdown != 120) {
                    showHintDialog("提示", "暂时无法获取验证码", "确定");
                } else if (!codeText.equalsIgnoreCase(picCodeEdit.getText().toString().trim())) {
                    showHintDialog("提示", "图片验证码错误", "确定");
                } else if (phoneEdit.getText().equals("") || phoneEdit.getText().length() != 11) {
                    showHintDialog("提示", "请输入11位手机号码!", "确定");
                } else {
                    sendSms();
                }
                break;
            case R.id.tvOk:
                // The phone number and picture code are checked here as well, so the SMS code
                // cannot be submitted without them.
                if (phoneEdit.getText().equals("") || phoneEdit.getText().length() != 11) {
                    showHintDialog("提示", "请输入11位手机号码!", "确定");
                } else if (!codeText.equalsIgnoreCase(picCodeEdit.getText().toString().trim())) {
                    showHintDialog("提示", "图片验证码错误", "确定");
                } else if (smsCodeEdit.getText().toString().trim().length() < 4 || smsCodeEdit.getText().toString().trim().length() > 8) {
                    showHintDialog("提示", "请输入正确的短信验证码", "确定");
                } else {
                    verifyCode();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_telephone);
        initView();
        initData();
        setupCodeImage();
        onReload();
    }

    @Override
    public void onResult(Object result, int requestCode) {
        switch (requestCode) {
            case AllRequestName.SENDSMS:
                ResponseEntity responseEntity = (ResponseEntity) result;
                showHintDialog("提示", responseEntity.Message, "确定");
                break;
            case AllRequestName.CHECK_SEND_SMS: //验证验证码
                CheckCodeResponse entity = (CheckCodeResponse) result;
                // Only status 100 counts as success; any other status shows the server's message.
                if (entity.Status == 100) {
                    SharedPreferencesUserMgr.putInt("isFirstWithDraw", 2);
                    WithdrawalActivity.start(this);
                    finish();
                } else {
                    showHintDialog("提示", entity.Message, "确定");
                }
                break;
        }
    }

    @Override
    public void onError(String erroMsg, int requestCode, int errorCode) {
        // Only these two session messages go to the base handler; every other error is shown in a
        // dialog.
        if (erroMsg.equals("登录失效，请重新登录") || erroMsg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）"))
            super.onError(erroMsg, requestCode, errorCode);
        else
            showHintDialog("错误", erroMsg, "确定");
    }
}
