/*
 * Runs a phone-and-SMS-code login screen. onCreate finds the views, draws a local captcha image
 * whose text is kept in captchaCode, and attaches the click handlers. Both requesting an SMS code
 * and logging in need an 11-digit phone number that passes FormatUtil, plus typed captcha text
 * that matches captchaCode when case is ignored. Each request goes through a new
 * PresenterServiceData, which reports back through onResult or onError by request type. A
 * successful SMS send starts a 120-second countdown: a Timer posts to timerHandler, which counts
 * down. A successful login stores the returned profile in SharedPreferencesUserMgr, opens
 * MainActivity and posts LoginSuccessEvent.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.RequestLoginIn;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseEntity;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseLoginEntity;
import com.valmevex.baofengtrade.model.Entity.DataMD.SendSms;
import com.valmevex.baofengtrade.model.EventBus.LoginSuccessEvent;
import com.valmevex.baofengtrade.model.Utils.FormatUtil;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CheckCodeLoginActivity extends BaseActivity implements View.OnClickListener, NetworkView {

    private EditText phoneInput;
    private EditText smsCodeInput;
    /**
     * Current captcha image. Tapping the image recycles this bitmap before a new one replaces it.
     */
    private Bitmap captchaBitmap;
    private TextView countdownView;
    private TextView usePasswordView;
    private PresenterServiceData presenter;
    private TextView forgetSecretView, iconCheckView;
    /**
     * Background timer that drives the SMS countdown. It is cancelled on destroy, before a
     * restart, and when the count reaches zero.
     */
    private Timer countdownTimer;
    /**
     * Text the captcha input must match. onClick compares the two with case ignored.
     */
    private String captchaCode;
    private String logTag = "CheckCodeLoginActivity";
    /**
     * Seconds left before another SMS code may be requested. A value of exactly 120 means idle,
     * and onClick refuses an SMS request while the value is anything else.
     */
    private int countdownSeconds = 120;
    /**
     * Set in refreshCaptcha through getInstance, so the image-tap handler relies on refreshCaptcha
     * having run first in onCreate.
     */
    private SecurityCodeUtil securityCodeUtil;
    private ImageView captchaImage;

    public static void start(Context context) {
        Intent intent = createIntent(context);
        context.startActivity(intent);

    }

    private static Intent createIntent(Context context) {
        return new Intent(context, CheckCodeLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_code_login);

        // The order matters: initView must run before refreshCaptcha, which puts the bitmap into
        // captchaImage, and before onReload, which attaches listeners to the found views.
        initData();
        initView();
        refreshCaptcha();
        onReload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so the timer thread no longer posts to timerHandler once the screen
        // is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private void refreshCaptcha() {
        securityCodeUtil =SecurityCodeUtil.getInstance();
        // The bitmap and its text come from the same SecurityCodeUtil instance, so getCode is read
        // right after createBitmap to keep the two paired.
        captchaBitmap = securityCodeUtil.createBitmap();
        captchaImage.setImageBitmap(captchaBitmap);
        captchaCode = securityCodeUtil.getCode();
    }


    @Override
    protected void initData() {

    }

    private void submitLogin() {
        // Repeats the 11-character check that onClick already makes before calling this method.
        if (TextUtils.isEmpty(phoneInput.getText()) || phoneInput.getText().length() != 11) {
            showHintDialog("提示", "账号不正确!", "确定");
        } else {
            RequestLoginIn requestLoginIn = new RequestLoginIn();
            requestLoginIn.Phone = phoneInput.getText().toString().trim();
            // The typed SMS code is sent in the Password field, with LoginType set to 2.
            requestLoginIn.Password = smsCodeInput.getText().toString().trim();
            requestLoginIn.LoginType = 2;
            // The timestamp is cast to int here, whereas sendSmsCode assigns it without
            // conversion.
            requestLoginIn.Timestamp = (int) BaseTools.getTimestamp();

            // A new presenter is made for each request, with this activity as its view, so the
            // reply arrives in onResult or onError.
            presenter = new PresenterServiceData(this);
            presenter.setView(this);
            try {
                presenter.sendLoginIn(requestLoginIn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void startCountdown() {
        // Cancelling any earlier timer first stops a second SMS success from running two timers
        // that would each decrement the same counter.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        TimerTask countdownTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message mes = new Message();
                timerHandler.sendMessage(mes);
            }
        };
        // The first tick comes after one second, then one every second. Each tick only posts an
        // empty Message, so the counter and the label change on the main thread that owns
        // timerHandler.
        countdownTimer.schedule(countdownTimerTask, 1000, 1000);
    }

    // Ticks the SMS resend countdown once per second and resets it when it reaches zero.
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Trace from 120: the first tick shows "119s". The 120th tick brings the count to 0,
            // which resets it to 120, restores the button text and cancels the timer, so SMS
            // requests are allowed again.
            if (countdownSeconds != 0) {
                countdownSeconds--;
            }

            countdownView.setText(countdownSeconds + "s");
            if (countdownSeconds == 0 || countdownSeconds == 120) {
                countdownSeconds = 120;
                countdownView.setText("获取验证码");
                countdownTimer.cancel();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView() {
        countdownView = (TextView) findViewById(R.id.tvGetCheckCodeClick);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        smsCodeInput = (EditText) findViewById(R.id.etGetCheckCode);
        usePasswordView = (TextView) findViewById(R.id.tvUsePassword);
        forgetSecretView = (TextView) findViewById(R.id.tvLoginAnnotions3);
        iconCheckView=(TextView)findViewById(R.id.tvGetIconCheck);
        captchaImage=(ImageView)findViewById(R.id.ivCheckCode);
    }

    /**
     * Sends the phone number as typed, without trimming, with Type 2. The countdown starts only
     * when onResult receives the SMS reply.
     */
    public void sendSmsCode() {
        SendSms sendSms = new SendSms();
        sendSms.Phone = phoneInput.getText().toString();
        sendSms.Type = 2;
        sendSms.Timestamp = BaseTools.getTimestamp();

        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendSms(sendSms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReload() {
        // The countdown label doubles as the get-code button. Listeners also go on the login
        // button, the captcha image and the two navigation links.
        usePasswordView.setOnClickListener(this);
        forgetSecretView.setOnClickListener(this);
        countdownView.setOnClickListener(this);
        findViewById(R.id.tvLoginIn).setOnClickListener(this);
        findViewById(R.id.ivCheckCode).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoginActivity is opened explicitly, so back always
        // leads to the password login screen.
        super.onBackPressed();
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetCheckCodeClick:
                // Checks run in order and stop at the first failure: phone length, phone format,
                // idle countdown, non-empty captcha, then captcha match. Only when all pass is an
                // SMS code requested.
                String smsPicCode=iconCheckView.getText().toString().trim();
                if (phoneInput.getText().toString().trim().equals("")
                        || phoneInput.getText().toString().trim().length() != 11) {
                    showHintDialog("提示", "请输入11位手机号码", "确定");
                } else if (!FormatUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    showHintDialog("提示", "手机号码格式不正确", "确定");
                }  else {
                    if (countdownSeconds != 120) {
                        showHintDialog("提示", "暂时无法获取验证码", "确定");
                    } else {
                        if(smsPicCode.trim().length()==0){
                            showHintDialog("提示", "图片验证码不能为空", "确定");
                        }else{
                            if(!smsPicCode.equalsIgnoreCase(captchaCode)){
                                showHintDialog("提示", "图片验证码不正确", "确定");
                            }else{
                                sendSmsCode();
                            }
                        }
                    }
                }

                break;
            case R.id.ivCheckCode:
                // Tapping the image draws a new captcha. The old bitmap is recycled first, and
                // captchaCode is updated so the previous text no longer matches.
                captchaBitmap.recycle();
                captchaBitmap = securityCodeUtil.createBitmap();
                captchaImage.setImageBitmap(captchaBitmap);
                captchaCode = securityCodeUtil.getCode();
                break;
            case R.id.tvUsePassword:
                LoginActivity.start(this);
                finish();
                break;
            case R.id.tvLoginAnnotions3:
                ForgetSecret2PhoneNumActivity.start(this);
                finish();
                break;
            case R.id.tvLoginIn:
                // Makes the same phone and captcha checks as the SMS branch but skips the
                // countdown check. The SMS code must also be non-empty and at least 4 characters
                // long before submitLogin runs.
                String loginPicCode=iconCheckView.getText().toString().trim();
                if (phoneInput.getText().toString().trim().equals("")
                        || phoneInput.getText().toString().trim().length() != 11) {
                    showHintDialog("提示", "请输入11位手机号码", "确定");
                } else if (!FormatUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    showHintDialog("提示", "手机号码格式不正确", "确定");
                } else {
                    if(loginPicCode.trim().length()==0){
                        showHintDialog("提示", "图片验证码不能为空", "确定");
                    }else{
                        if(!loginPicCode.equalsIgnoreCase(captchaCode)){
                            showHintDialog("提示", "图片验证码不正确", "确定");
                        }else{
                            if (smsCodeInput.getText().toString().trim().length() == 0) {
                                showHintDialog("提示", "短信验证码不能为空", "确定");
                            } else {
                                if (smsCodeInput.getText().toString().trim().length() < 4) {
                                    showHintDialog("提示", "请输入正确的短信验证码", "确定");
                                } else {
                                    submitLogin();
                                }
                            }
                        }

                    }

                }

                break;
        }


    }

    @Override
    public void onResult(Object obj, int requestType) {
        switch (requestType) {

            case AllRequestName.SENDSMS:
                // The countdown starts and the server message is shown for any SMS reply delivered
                // here, whatever its status.
                startCountdown();
                ResponseEntity responseEntity = (ResponseEntity) obj;
                showHintDialog("提示", responseEntity.Message, "确定");
                break;
            case AllRequestName.LoginIn:
                ResponseLoginEntity responseLoginEntity = (ResponseLoginEntity) obj;
                // Only Status 100 counts as success. Any other status shows the server's message
                // and leaves the user on this screen.
                if (responseLoginEntity.Status == 100) {
                    SharedPreferencesUserMgr.putInt("UserID", responseLoginEntity.UserID);
                    SharedPreferencesUserMgr.putString("TrueName", responseLoginEntity.TrueName);
                    SharedPreferencesUserMgr.putString("Phone", responseLoginEntity.Phone);


                    SharedPreferencesUserMgr.putInt("Login", responseLoginEntity.Login);

                    SharedPreferencesUserMgr.putInt("AccountType", responseLoginEntity.AccountType);

                    SharedPreferencesUserMgr.putString("Balance", responseLoginEntity.Balance);

                    SharedPreferencesUserMgr.putString("Avatar", responseLoginEntity.Avatar);
                    SharedPreferencesUserMgr.putString("NickName", responseLoginEntity.NickName);

                    SharedPreferencesUserMgr.putInt("Sex", responseLoginEntity.Sex);

                    // Birthday goes through StringUtils.formatDate before it is stored, unlike the
                    // other fields, which are stored as received.
                    SharedPreferencesUserMgr.putString("Birthday", StringUtils.formatDate(responseLoginEntity.Birthday));

                    SharedPreferencesUserMgr.putInt("IsReadOnly", responseLoginEntity.IsReadOnly);
                    SharedPreferencesUserMgr.putInt("IsTransfer", responseLoginEntity.IsTransfer);
                    SharedPreferencesUserMgr.putInt("IsSetMobilePhone", responseLoginEntity.IsSetMobilePhone);
                    SharedPreferencesUserMgr.putInt("IsBindBankCard", responseLoginEntity.IsBindBankCard);
                    SharedPreferencesUserMgr.putInt("BankID", responseLoginEntity.BankID);
                    SharedPreferencesUserMgr.putString("AccountName", responseLoginEntity.AccountName);
                    SharedPreferencesUserMgr.putString("AccountNumber", responseLoginEntity.AccountNumber);
                    SharedPreferencesUserMgr.putString("Message", responseLoginEntity.Message);
                    SharedPreferencesTradeMgr.putInt("SKIP_FROM", 997);

                    SharedPreferencesUserMgr.putString("LiveRoomUrl", responseLoginEntity.LiveRoomUrl);
                    SharedPreferencesUserMgr.putString("CustomerServiceUrl", responseLoginEntity.CustomerServiceUrl);

                    SharedPreferencesUserMgr.putString("LoginToken", responseLoginEntity.LoginToken);

                    // Sets a static flag on PresenterServiceData once the login data has been
                    // stored.
                    PresenterServiceData.loginDialogEnabled = true;

                    // MainActivity is started before the event is posted and before this screen
                    // finishes, so subscribers hear of the login after navigation has begun.
                    MainActivity.start(CheckCodeLoginActivity.this, 0, "");
                    EventBus.getDefault().post(new LoginSuccessEvent(1));
                    CheckCodeLoginActivity.this.finish();

                } else {
                    showHintDialog("提示", responseLoginEntity.Message, "确定");
                }
                break;

        }
    }

    @Override
    public void onError(String err, int requestType, int errorCode) {
        // The dialog is skipped once the activity is finishing, so none is attached to a closing
        // window.
        if (!CheckCodeLoginActivity.this.isFinishing())
            showHintDialog("提示", err, "确定");
    }
}
