/*
 * Runs phone-number registration: the user enters a phone number and a locally drawn picture code,
 * requests an SMS code, then submits the phone number and SMS code through PresenterServiceData.
 * Results come back through onResult and onError, keyed by AllRequestName constants. The picture
 * code answer is kept in codeText and checked before either request is sent. mCountdown also acts
 * as a state flag: 120 means idle, and any other value means a countdown is running, ticked by a
 * Timer that posts to a Handler. On successful registration the returned user ID and login token
 * are stored in shared preferences, and confirming the dialog opens the main screen.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.baofengtrade.view.MyTeamRuleDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.Register;
import com.valmevex.baofengtrade.model.Entity.DataMD.RegisterResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseEntity;
import com.valmevex.baofengtrade.model.Entity.DataMD.SendSms;
import com.valmevex.baofengtrade.model.EventBus.LoginSuccessEvent;
import com.valmevex.baofengtrade.model.Utils.FormatUtil;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NetworkView {

    private EditText phoneInput, smsCodeInput, imageCodeInput;
    private RelativeLayout backLayout;
    private TextView smsButton, riskTipView, loginButton, registerButton;
    private CheckBox agreeCheckBox;
    private ImageView codeImage;
    /**
     * securityCode draws the picture code, codeBitmap holds the image on screen, and codeText
     * holds the expected answer for that image.
     */
    private SecurityCodeUtil securityCode;
    private Bitmap codeBitmap;
    private String codeText;
    private String tag = "RegisterActivity";
    /**
     * A new presenter is created for every request, and this field holds only the most recent one.
     */
    private PresenterServiceData presenter;
    //120秒倒计时
    private int mCountdown = 120;
    private Timer timer;

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    /**
     * Recycles the previous bitmap before drawing a new one, so its pixel memory is released. It
     * also clears the typed answer, because that answer belonged to the old image.
     */
    private void refreshCode() {
        if (codeBitmap != null && !codeBitmap.isRecycled()) {
            codeBitmap.recycle();
        }
        // securityCode is assigned only here, so the picture tap in onClick needs refreshCode to
        // have run first.
        securityCode = SecurityCodeUtil.getInstance();
        codeBitmap = securityCode.createBitmap();
        codeImage.setImageBitmap(codeBitmap);
        codeText = securityCode.getCode();
        imageCodeInput.setText("");
    }

    /**
     * Both dialog buttons only dismiss the dialog; nothing else happens.
     */
    private void showRiskDialog() {
        MyTeamRuleDialog dialog = new MyTeamRuleDialog(RegisterActivity.this, 10, 0);
        dialog.setOnTeamDialogBtnClickListener(new MyTeamRuleDialog.OnTeamDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void register() {
        Register param = new Register();
        param.Phone = phoneInput.getText().toString().trim();
        param.Code = smsCodeInput.getText().toString().trim();
        // The cast to int keeps only the low 32 bits of what getTimestamp returns.
        param.Timestamp = (int) BaseTools.getTimestamp();
        param.InviteCode = "";

        presenter = new PresenterServiceData(RegisterActivity.this);
        presenter.setView(RegisterActivity.this);
        // If sendRegister throws, the exception is only printed and the user sees no dialog.
        try {
            presenter.sendRegister(param);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //开启计时器
    private void startCountdown() {
        //重新开始定时器
        if (timer != null) {
            // Cancels any running timer first, so two timers never tick at once and decrement
            // mCountdown twice per second.
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // run() executes on the Timer's background thread, so it only posts an empty
                // message and leaves all view changes to the Handler.
                Message msg = new Message();
                countdownHandler.sendMessage(msg);
            }
        };
        // The first tick comes after one second, then one tick every second, so a full countdown
        // takes about 120 ticks.
        timer.schedule(task, 1000, 1000);
    }

    //处理倒计时
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // From 120 the first tick shows "119s". When mCountdown reaches 0, this block restores
            // 120 and resets the label. If onError has already set it to 0, the next tick skips
            // the decrement, briefly writes "0s", and then resets the same way.
            if (mCountdown != 0) {//mCountdown==0才是倒计时结束
                mCountdown--;
            }
            smsButton.setText(mCountdown + "s");
            if (mCountdown == 0 || mCountdown == 120) {
                mCountdown = 120;
                smsButton.setText("获取验证码");
                // The picture code is redrawn when the countdown ends, so a fresh answer must be
                // typed before the next SMS request.
                refreshCode();
                timer.cancel();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResult(Object response, int requestType) {
        switch (requestType){
            case AllRequestName.SENDSMS:
                ResponseEntity sendResponse = (ResponseEntity) response;
                showHintDialog("提示", sendResponse.Message, "确定");
                break;
            case AllRequestName.REGISTER:
                RegisterResponse registerResponse = (RegisterResponse) response;
                // Only Status 100 is treated as success. Any other status shows the server's
                // message and stores nothing.
                if (registerResponse.Status == 100) {
                    // Saves the new user's ID, phone number, an empty password, the login token
                    // and the Login value.
                    SharedPreferencesUserMgr.putInt("UserID", registerResponse.UserID);
                    SharedPreferencesUserMgr.putString("Phone", phoneInput.getText().toString().trim());
                    SharedPreferencesUserMgr.putString("Password", "");
                    SharedPreferencesUserMgr.putString("LoginToken", registerResponse.LoginToken);
                    SharedPreferencesUserMgr.putInt("Login",registerResponse.Login);
                    PresenterServiceData.loginDialogEnabled = true;
                    // showHint is used instead of showHintDialog because its confirm button moves
                    // the user on to the main screen.
                    showHint("提示", registerResponse.Message, "确定");
                } else {
                    showHintDialog("提示", registerResponse.Message, "确定");
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, int requestType, int errorCode) {
        // An SMS request error with code 2 sets mCountdown to 0. The next timer tick then ends the
        // countdown and re-enables SMS requests within about a second.
        if(requestType==AllRequestName.SENDSMS&&errorCode==2) mCountdown = 0;
        showHintDialog("提示", errorMsg, "确定");
    }

    protected void showHint(String title, String content, String centerBtnText) {
        // Skips the dialog while the activity is finishing, so it is never shown on a closing
        // window.
        if (!isFinishing()) {
            final HintDialog dialog = new HintDialog(RegisterActivity.this, title, content, centerBtnText);
            dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirm opens MainActivity, posts LoginSuccessEvent(1) and closes this
                    // screen. Cancel only dismisses, leaving the already-registered user here.
                    MainActivity.start(RegisterActivity.this, 0, "");
                    EventBus.getDefault().post(new LoginSuccessEvent(1));
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must run before refreshCode and onReload, which both use these fields.
        phoneInput = (EditText) findViewById(R.id.etPhone);
        imageCodeInput = (EditText) findViewById(R.id.etCheckCode);
        smsCodeInput = (EditText) findViewById(R.id.etPhoneCode);
        backLayout = (RelativeLayout) findViewById(R.id.rlBack);
        codeImage = (ImageView) findViewById(R.id.ivCheckCode);
        smsButton = (TextView) findViewById(R.id.tvGetSms);
        riskTipView = (TextView) findViewById(R.id.txtRiskTip);
        loginButton = (TextView) findViewById(R.id.txtLogin);
        registerButton = (TextView) findViewById(R.id.txtRegister);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
    }

    /**
     * 短信验证码
     */
    public void sendSmsCode() {
        // Only repeats the emptiness and length checks. The picture code check is done by onClick
        // before calling this.
        if (!TextUtils.isEmpty(phoneInput.getText()) && phoneInput.getText().length() == 11) {
            // The countdown starts before the request is sent, so the SMS button stays locked even
            // if the request fails, unless onError releases it early.
            startCountdown();
            SendSms param = new SendSms();
            param.Phone = phoneInput.getText().toString();
            param.Type = 1;
            param.Timestamp = BaseTools.getTimestamp();

            presenter = new PresenterServiceData(RegisterActivity.this);
            presenter.setView(RegisterActivity.this);
            try {
                presenter.sendSms(param);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            showHintDialog("提示", "电话号码不能为空!", "确定");
        }

    }

    @Override
    protected void onReload() {
        loginButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        riskTipView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The register button is enabled only while the agreement box is checked.
        registerButton.setEnabled(isChecked);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.ivCheckCode:
                // Draws a new image and answer but, unlike refreshCode, leaves the typed text in
                // place.
                codeBitmap.recycle();
                codeBitmap = securityCode.createBitmap();
                codeImage.setImageBitmap(codeBitmap);
                codeText = securityCode.getCode();
                break;
            case R.id.tvGetSms:
                // Any value other than 120 means a countdown is running, so a second SMS request
                // is refused.
                if (mCountdown != 120) {
                    showHintDialog("提示", "暂时无法获取验证码", "确定");
                    return;
                }
                String codePicture = imageCodeInput.getText().toString().trim();
                if (!phoneInput.getText().equals("") && phoneInput.getText().length() == 11) {
                    if (!FormatUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
                        showHintDialog("提示", "手机号码格式不正确", "确定");
                        return;
                    }
                    // The comparison ignores case, so typing "ab3k" matches an answer of "AB3K".
                    if (!codePicture.equalsIgnoreCase(codeText)) {
                        showHintDialog("提示", "图片验证码不正确", "确定");
                        return;
                    }

                    sendSmsCode();
                } else {
                    showHintDialog("提示", "请输入11位手机号码!", "确定");
                }

                break;
            case R.id.txtRegister:
                String imageCode = imageCodeInput.getText().toString().trim();
                if (!phoneInput.getText().equals("") && phoneInput.getText().length() == 11) {
                    if (!FormatUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
                        showHintDialog("提示", "手机号码格式不正确", "确定");
                        return;
                    }
                    if (!imageCode.equalsIgnoreCase(codeText)) {
                        showHintDialog("提示", "图片验证码不正确", "确定");
                        return;
                    }
                    // The SMS code is only checked for being non-empty before it is sent.
                    if ("".equals(smsCodeInput.getText().toString().trim())) {
                        showHintDialog("提示", "请输入短信校验码", "确定");
                        return;
                    }

                    register();

                } else {
                    showHintDialog("提示", "请输入11位手机号码!", "确定");
                }
                break;
            case R.id.txtRiskTip:
                showRiskDialog();
                break;
            case R.id.txtLogin:
                // Finishing this screen means Back does not return to registration after switching
                // to login.
                LoginActivity.start(RegisterActivity.this);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initData();
        initView();
        refreshCode();
        onReload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer posts ticks after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
