/*
 * Handles the last step of a password reset. The previous screen passes the phone number and
 * verification code in the Intent extras; this screen reads a new password twice and sends all
 * three with a timestamp through PresenterServiceData. onClick enforces a minimum length of 6
 * before submitNewPassword checks for empty or mismatched entries. A reply with Status 100 shows a
 * dialog whose confirm button opens LoginActivity; other replies and errors show a plain hint
 * dialog.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.ForgetPasswordRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.ForgetPasswordResponse;

public class ForgetSecret2NewSecretActivity extends BaseActivity implements View.OnClickListener, NetworkView {

    private EditText newPasswordInput, confirmPasswordInput;
    private TextView okButton, returnLoginButton;
    private PresenterServiceData presenter;
    private String checkCode,phoneNumber;

    /**
     * Callers must pass the code and phone number used for the reset. initData reads them back
     * under the same extra keys.
     */
    public static void start(Context context, String checkCode,String phoneNumber) {
        Intent intent = createIntent(context, checkCode, phoneNumber);
        context.startActivity(intent);

    }

    private static Intent createIntent(Context context, String checkCode, String phoneNumber) {
        Intent intent = new Intent(context, ForgetSecret2NewSecretActivity.class);
        intent.putExtra("checkCode", checkCode);
        intent.putExtra("phoneNumber", phoneNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_secret2_new_secret);

        // initData must run before any submit so that checkCode and phoneNumber are set. initView
        // must run before onReload so the buttons exist when listeners are attached.
        initData();
        initView();
        onReload();
    }

    @Override
    public void onResult(Object obj, int requestType) {
        switch (requestType) {
            case AllRequestName.FORGET_PASSWORD:
                ForgetPasswordResponse forgetPasswordResponse = (ForgetPasswordResponse) obj;
                // Only Status 100 counts as success and leads back to login. The server message is
                // shown in either case.
                if (forgetPasswordResponse.Status == 100) {
                    showBackToLoginDialog("提示", forgetPasswordResponse.Message, "确定");

                } else {
                    showHintDialog("提示", forgetPasswordResponse.Message, "确定");
                }
                break;

        }
    }

    @Override
    public void onError(String err, int requestType, int errorCode) {
        showHintDialog("提示", err, "确定");
    }

    // Hint dialog whose confirm button returns to the login screen.
    protected void showBackToLoginDialog(String title, String hint, String buttonTxt) {
        // Skips the dialog if the activity is already finishing.
        if (!this.isFinishing()) {
            final HintDialog dialog = new HintDialog(this, title, hint, buttonTxt);
            dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // Confirm opens the login screen and finishes this one; cancel only dismisses
                    // the dialog and leaves the user here.
                    LoginActivity.start(ForgetSecret2NewSecretActivity.this);
                    ForgetSecret2NewSecretActivity.this.finish();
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
        checkCode = getIntent().getStringExtra("checkCode");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
    }

    @Override
    protected void initView() {
        newPasswordInput = (EditText) findViewById(R.id.etNewPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.etNewPassword2);
        okButton = (TextView) findViewById(R.id.tvOk);
        returnLoginButton = (TextView) findViewById(R.id.tvRetrunLogin);
    }

    public void submitNewPassword() {
        String password = newPasswordInput.getText().toString().trim();
        String password2 = confirmPasswordInput.getText().toString().trim();

        // Both fields have been trimmed, so an entry of only whitespace counts as empty.
        if (password == null || password.equals("") ||
                password2 == null || password2.equals("")) {
            showHintDialog("提示", "请输入密码!", "确定");
            return;
        } else if (!password.equals(password2)) {
            showHintDialog("提示", "两次密码输入不一致!", "确定");

        } else {
            ForgetPasswordRequest forgetPasswordRequest = new ForgetPasswordRequest();

            forgetPasswordRequest.Phone = phoneNumber;
            forgetPasswordRequest.Code = checkCode;
            forgetPasswordRequest.Password = password;
            // The timestamp is cast to int before sending.
            forgetPasswordRequest.Timestamp = (int) BaseTools.getTimestamp();
            presenter = new PresenterServiceData(this);
            presenter.setView(this);
            try {
                presenter.sendForgetPassword(forgetPasswordRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void onReload() {
        okButton.setOnClickListener(this);
        returnLoginButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the login screen is opened explicitly.
        super.onBackPressed();
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOk:
                // This length check looks only at the first field. For example, "12345" is refused
                // here, while "123456" with a different confirmation passes and is then caught by
                // the mismatch check in submitNewPassword.
                if (newPasswordInput.getText().toString().trim().length() < 6) {
                    showHintDialog("提示", "请设置至少6位以上的交易密码", "确定");
                } else
                    submitNewPassword();
                break;
            case R.id.tvRetrunLogin:
                LoginActivity.start(this);
                finish();
                break;
        }


    }
}
