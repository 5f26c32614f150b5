/*
 * Handles phone-and-password login, guarded by a picture code drawn with SecurityCodeUtil. onClick
 * checks the fields, saves the phone and, when "remember" is ticked, the password, then calls
 * login(), which sends a RequestLoginIn through PresenterServiceData. On Status 100, onResult
 * copies the account fields into SharedPreferencesUserMgr, opens MainActivity, posts a
 * LoginSuccessEvent and finishes. initView fills the fields from saved preferences and logs in at
 * once when a saved phone and password look complete. pauseFlag records whether the activity is
 * paused, so the loading indicator is only shown or hidden while it is in the foreground.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.MainActivity;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.RequestLoginIn;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseLoginEntity;
import com.valmevex.baofengtrade.model.EventBus.LoginSuccessEvent;
import com.valmevex.baofengtrade.model.Utils.FormatUtil;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, CheckBox.OnCheckedChangeListener, NetworkView {
    private CheckBox rememberPasswordBox;
    private TextView loginButton;
    private EditText phoneInput;
    private EditText passwordInput;
    private TextView forgetPasswordLink;
    private TextView registerLink;
    private TextView checkCodeLoginLink;
    private PresenterServiceData presenter;
    private ImageView checkCodeImage;
    private Bitmap checkCodeBitmap;
    private SecurityCodeUtil securityCodeUtil;
    private String checkCode;
    private EditText checkCodeInput;
    private String scene = "login";
    /**
     * 0 while resumed and 1 after onPause. login() and onResult read it to decide whether to touch
     * the loading view.
     */
    private int pauseFlag = 0;

    public static void start(@NonNull final Context context) {
        context.startActivity(createIntent(context));
    }

    @NonNull
    private static Intent createIntent(@NonNull final Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Reads the current text of the phone and password fields, so it relies on initView or the
     * user having filled them.
     */
    private void login() {
        // Loading is not shown while the activity is finishing or paused.
        if (!this.isFinishing() && pauseFlag == 0) {
            showLoading();
        }
        RequestLoginIn requestLoginIn = new RequestLoginIn();
        requestLoginIn.Phone = phoneInput.getText().toString().trim();
        requestLoginIn.Password = passwordInput.getText().toString().trim();
        requestLoginIn.LoginType = 1;
        // BaseTools.getTimestamp() is cast down to int for this request; sendSmsCode elsewhere
        // assigns it without a cast.
        requestLoginIn.Timestamp = (int) BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(LoginActivity.this);
        try {
            presenter.sendLoginIn(requestLoginIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从软配置文件中回显数据
     */
    private void restoreSavedAccount() {
        // An empty or null saved password leaves the password field and checkbox as initView left
        // them. A non-empty one fills the field and ticks the box.
        String password = SharedPreferencesUserMgr.getString(SharedPreferencesUserMgr.savePswKey, "");
        String phone = SharedPreferencesUserMgr.getString(SharedPreferencesUserMgr.saveUsernameKey, "");

        if (password != null && !"".equals(password)) {
            passwordInput.setText(password);
            rememberPasswordBox.setChecked(true);
        }

        // Runs after initView, so the phone saved under saveUsernameKey replaces the one initView
        // read from "Phone", even when it is empty.
        phoneInput.setText(phone);
    }

    /**
     * The loading view is hidden only when not paused; onPause has already hidden it otherwise.
     */
    @Override
    public void onResult(final Object object, final int cmdId) {
        if (pauseFlag == 0) {
            hideLoading();
        }

        switch (cmdId) {
            case AllRequestName.LoginIn:
                ResponseLoginEntity loginInEntity = (ResponseLoginEntity) object;
                // Status 100 means success. Every listed field from the response is written to
                // preferences before the next screen opens, so that screen can read them.
                if (loginInEntity.Status == 100) {//登录成功
                    SharedPreferencesUserMgr.putInt("UserID", loginInEntity.UserID);
                    SharedPreferencesUserMgr.putString("TrueName", loginInEntity.TrueName);
                    SharedPreferencesUserMgr.putString("Phone", loginInEntity.Phone);
                    SharedPreferencesUserMgr.putInt("Login", loginInEntity.Login);
                    SharedPreferencesUserMgr.putInt("AccountType", loginInEntity.AccountType);
                    SharedPreferencesUserMgr.putString("Balance", loginInEntity.Balance);
                    SharedPreferencesUserMgr.putString("Avatar", loginInEntity.Avatar);
                    SharedPreferencesUserMgr.putString("NickName", loginInEntity.NickName);
                    SharedPreferencesUserMgr.putInt("Sex", loginInEntity.Sex);
                    SharedPreferencesUserMgr.putString("Birthday", StringUtils.formatDate(loginInEntity.Birthday));
                    SharedPreferencesUserMgr.putInt("IsReadOnly", loginInEntity.IsReadOnly);
                    SharedPreferencesUserMgr.putInt("IsTransfer", loginInEntity.IsTransfer);
                    SharedPreferencesUserMgr.putInt("IsSetMobilePhone", loginInEntity.IsSetMobilePhone);
                    SharedPreferencesUserMgr.putInt("IsBindBankCard", loginInEntity.IsBindBankCard);
                    SharedPreferencesUserMgr.putInt("BankID", loginInEntity.BankID);
                    SharedPreferencesUserMgr.putString("AccountName", loginInEntity.AccountName);
                    SharedPreferencesUserMgr.putString("AccountNumber", loginInEntity.AccountNumber);
                    SharedPreferencesUserMgr.putString("Message", loginInEntity.Message);
                    // The password written here is the trimmed text from the field, not a value
                    // sent back by the server.
                    SharedPreferencesUserMgr.putString("Password", passwordInput.getText().toString().trim());
                    SharedPreferencesUserMgr.putString("LiveRoomUrl", loginInEntity.LiveRoomUrl);
                    SharedPreferencesUserMgr.putString("CustomerServiceUrl", loginInEntity.CustomerServiceUrl);
                    SharedPreferencesUserMgr.putString("LoginToken", loginInEntity.LoginToken);

                    // Order: re-enable the presenter's login dialog flag, open MainActivity with 0
                    // and "", tell subscribers on the default EventBus, then close this screen.
                    PresenterServiceData.loginDialogEnabled = true;
                    MainActivity.start(LoginActivity.this, 0, "");
                    EventBus.getDefault().post(new LoginSuccessEvent(1));
                    finish();
                } else {
                    showHintDialog("提示", loginInEntity.Message, "确定");
                }

                break;
        }

    }

    /**
     * Loading is hidden again after the guarded call, whatever the pause state, and then the
     * server or network message is shown.
     */
    @Override
    public void onError(final String message, final int cmdId, final int stutas) {
        if (pauseFlag == 0) {
            hideLoading();
        }

        hideLoading();
        showHintDialog("提示", message, "确定");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        rememberPasswordBox = (CheckBox) findViewById(R.id.checkbox);
        loginButton = (TextView) findViewById(R.id.tvLoginIn);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        // Prefills from preferences: phone from "Phone" and password from savePswKey, which
        // onClick empties when "remember" is not ticked.
        phoneInput.setText(SharedPreferencesUserMgr.getString("Phone", ""));
        passwordInput = (EditText) findViewById(R.id.etPassword);
        passwordInput.setText(SharedPreferencesUserMgr.getString(SharedPreferencesUserMgr.savePswKey, ""));
        forgetPasswordLink = (TextView) findViewById(R.id.tvLoginAnnotions3);
        registerLink = (TextView) findViewById(R.id.tvLogin2Resign);
        checkCodeLoginLink = (TextView) findViewById(R.id.tvLoginWithCheckCode);
        checkCodeImage = (ImageView) findViewById(R.id.ivCheckCode);
        checkCodeInput = (EditText) findViewById(R.id.etImgCheckCode);

        // The picture answer is read right after createBitmap, so checkCode comes from the same
        // step as the image shown.
        securityCodeUtil = SecurityCodeUtil.getInstance();
        checkCodeBitmap = securityCodeUtil.createBitmap();
        checkCodeImage.setImageBitmap(checkCodeBitmap);
        checkCode = securityCodeUtil.getCode();

        // Auto-login when the saved phone has at least 11 characters and the saved password at
        // least 6; "13800000000" and "abc123" would qualify. This calls login() directly, so the
        // checks in onClick, including the picture code, do not run on this path.
        if (SharedPreferencesUserMgr.getString("Phone", "").length() >= 11 && SharedPreferencesUserMgr.getString(SharedPreferencesUserMgr.savePswKey, "").length() >= 6) {
            login();
        }
    }

    @Override
    protected void onReload() {
        findViewById(R.id.tvLogin2Resign).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordLink.setOnClickListener(this);
        checkCodeLoginLink.setOnClickListener(this);
        checkCodeImage.setOnClickListener(this);
        checkCodeImage.setOnClickListener(this);
        rememberPasswordBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin2Resign://马上注册
                RegisterActivity.start(LoginActivity.this);
                finish();
                break;
            case R.id.tvLoginIn://登录
                // Checks run in order: phone empty, phone format, password empty, picture code
                // empty, picture code match (case-insensitive). The first failure shows a dialog
                // and stops.
                String checkCodeText = checkCodeInput.getText().toString().trim();
                if (phoneInput.getText().toString().trim().equals("")) {
                    showHintDialog("提示", "请输入手机号码!", "确定");
                    return;
                }
                if (!FormatUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
                    showHintDialog("提示", "手机号码格式不正确", "确定");
                    return;
                }
                if (passwordInput.getText().toString().trim().equals("")) {
                    showHintDialog("提示", "请输入交易密码!", "确定");
                    return;
                }
                if (checkCodeText.length() == 0) {
                    showHintDialog("警告", "图片验证码不能为空", "确定");
                    return;
                }
                if (!checkCodeText.equalsIgnoreCase(checkCode)) {
                    showHintDialog("警告", "图片验证码不正确", "确定");
                    return;
                }

                // Saving happens before the request, so the remembered state changes even if the
                // login then fails. Unticked means an empty string is stored, which turns
                // auto-login off.
                if (rememberPasswordBox.isChecked()) {
                    SharedPreferencesUserMgr.putString(SharedPreferencesUserMgr.savePswKey, passwordInput.getText().toString().trim());
                } else {
                    SharedPreferencesUserMgr.putString(SharedPreferencesUserMgr.savePswKey, "");
                }
                SharedPreferencesUserMgr.putString(SharedPreferencesUserMgr.saveUsernameKey, phoneInput.getText().toString().trim());
                login();
                break;
            case R.id.tvLoginAnnotions3: //忘记支付密码
                ForgetSecret2PhoneNumActivity.start(LoginActivity.this);
                finish();
                break;
            case R.id.tvLoginWithCheckCode: //登录页面,手机验证码登录
                CheckCodeLoginActivity.start(LoginActivity.this);
                finish();
                break;
            case R.id.ivCheckCode: //获取图片
                // The replaced bitmap is recycled first, then checkCode is refreshed to match the
                // new image.
                checkCodeBitmap.recycle();
                checkCodeBitmap = securityCodeUtil.createBitmap();
                checkCodeImage.setImageBitmap(checkCodeBitmap);
                checkCode = securityCodeUtil.getCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_login);//登录入口页
        // initView must come before onReload, which attaches listeners to the views it finds, and
        // before restoreSavedAccount, which writes into them.
        initData();
        initView();
        onReload();
        restoreSavedAccount();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * The loading view is hidden on pause, and the flag stops a later result or login() from
     * showing or hiding it while the activity is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
        pauseFlag = 1;
    }

    /**
     * Clearing the flag lets login() and onResult manage the loading view again once the activity
     * is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pauseFlag = 0;
    }
}
