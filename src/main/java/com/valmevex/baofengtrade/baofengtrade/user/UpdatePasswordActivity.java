/*
 * Changes the logged-in user's password. It checks the old, new and confirmation fields and the
 * picture code locally, then sends an UpdatePasswordRequest with the user ID read from shared
 * preferences. submit() stores the new password in newPassword so that onResult can save it after
 * Status 100 comes back. The success dialog then closes the screen with result code 111. onCreate
 * must run initView before refreshCode and onReload, because both use the view fields.
 */
package com.valmevex.baofengtrade.baofengtrade.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.UpdatePasswordRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.UpdatePasswordResponse;
import com.valmevex.baofengtrade.model.Utils.SecurityCodeUtil;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener, NetworkView {

    private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput, imageCodeInput;
    private RelativeLayout backLayout;
    private TextView okButton, forgetButton;
    private ImageView codeImage;
    private SecurityCodeUtil securityCode;
    private Bitmap codeBitmap;
    private String codeText;
    private String newPassword;
    private String tag = "UpdatePasswordActivity";
    private PresenterServiceData presenter;
    /**
     * Read once, when the activity object is created, with 0 used if no ID is stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);

    /**
     * Called only from onCreate. It neither recycles an old bitmap nor clears the input.
     */
    private void refreshCode() {
        securityCode = SecurityCodeUtil.getInstance();
        codeBitmap = securityCode.createBitmap();
        codeImage.setImageBitmap(codeBitmap);
        codeText = securityCode.getCode();
    }

    @Override
    public void onResult(Object response, int requestType) {
        // Every response is cast to UpdatePasswordResponse, whatever requestType is. A status
        // other than 100 produces no dialog.
        UpdatePasswordResponse updatePasswordResponse = (UpdatePasswordResponse) response;
        if (updatePasswordResponse.Status == 100) {
            SharedPreferencesUserMgr.putString("Password", newPassword);
            showHint("提示", "修改成功", "确定");
        }
    }

    @Override
    public void onError(String errorMsg, int requestType, int errorCode) {
        // Always shows the same fixed message; errorMsg and errorCode are not used.
        showHintDialog("提示", "修改失败,请重试", "确定");
    }

    protected void showHint(String title, String content, String centerBtnText) {
        if (!isFinishing()) {
            final HintDialog dialog = new HintDialog(this, title, content, centerBtnText);
            dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // Both buttons set result 111 and finish, so the caller receives 111 whichever
                    // one is pressed.
                    setResult(111);
                    finish();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    setResult(111);
                    finish();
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
        backLayout = (RelativeLayout) findViewById(R.id.rlBack);
        oldPasswordInput = (EditText) findViewById(R.id.etOldPassword);
        newPasswordInput = (EditText) findViewById(R.id.etNewPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.etNewPassword2);
        imageCodeInput = (EditText) findViewById(R.id.etPhoneCode);
        okButton = (TextView) findViewById(R.id.tvOk);
        forgetButton = (TextView) findViewById(R.id.txtForgetPsw);
        codeImage = (ImageView) findViewById(R.id.ivCheckCode);
    }

    public void submit() {
        newPassword = newPasswordInput.getText().toString().trim();
        String confirm = confirmPasswordInput.getText().toString().trim();
        String oldPassword = oldPasswordInput.getText().toString().trim();
        // The first failing check decides the message. Because the length check comes before the
        // emptiness checks, an empty new password gets the six-character message. For example, new
        // "abc" with confirm "abcdef" reports the length rule, not the mismatch.
        if (TextUtils.isEmpty(oldPassword)) {
            showHintDialog("提示", "请输入旧密码", "确定");
        } else if (newPassword.length() < 6 || confirm.length() < 6) {
            showHintDialog("提示", "请输入至少六位新密码", "确定");
        } else if (TextUtils.isEmpty(newPassword)) {
            showHintDialog("提示", "请输入新密码", "确定");
        } else if (TextUtils.isEmpty(confirm)) {
            showHintDialog("提示", "请再次输入新密码", "确定");
        } else if (!newPassword.equals(confirm)) {
            showHintDialog("提示", "两次新密码输入不一致", "确定");
        } else if (imageCodeInput.getText().toString().trim().length() == 0) {
            showHintDialog("提示", "图片验证码不能为空", "确定");
        } else if (!codeText.equalsIgnoreCase(imageCodeInput.getText().toString().trim())) {
            showHintDialog("提示", "图片验证码错误", "确定");
        } else {
            UpdatePasswordRequest param = new UpdatePasswordRequest();
            param.PassWord = newPassword;
            param.OldPassWord = oldPassword;
            param.UserID = userId;
            param.Timestamp = BaseTools.getTimestamp();

            presenter = new PresenterServiceData(UpdatePasswordActivity.this);
            presenter.setView(UpdatePasswordActivity.this);
            try {
                // If sendUpdatePassword throws, the exception is only printed and no dialog
                // appears.
                presenter.sendUpdatePassword(param);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        okButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        codeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.ivCheckCode:
                // Recycles the current image before drawing a new one. This relies on refreshCode
                // having set securityCode and codeBitmap in onCreate.
                codeBitmap.recycle();
                codeBitmap = securityCode.createBitmap();
                codeImage.setImageBitmap(codeBitmap);
                codeText = securityCode.getCode();
                break;
            case R.id.tvOk:
                submit();
                break;
            case R.id.txtForgetPsw:
                // Opens the forgot-password flow without finishing this screen.
                ForgetSecret2PhoneNumActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initData();
        initView();
        refreshCode();
        onReload();
    }
}
