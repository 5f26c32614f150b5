/*
 * Asks the user for a trade password, checks it locally, and sends it with the stored user id to
 * the server. The reply decides whether the caller hears onPasswordSet or onCancel. On a reply
 * with status 100, the trimmed input is also saved under Password in shared preferences. The exit
 * icon cancels directly, and input problems or network errors are shown in a HintDialog on top of
 * this dialog.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.SettingPasswordRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.SettingPasswordResponse;

public class SettingPasswordDialog extends Dialog implements NetworkView{


    /**
     * 设置密码监听
     */
    public interface OnDialogSettingPasswordBtnClickListener {
        /**
         * 确认
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();

        /**
         * Carries the server reply after a successful set; onCancel serves both the exit icon and
         * a failed set.
         */
        void onPasswordSet(SettingPasswordResponse response);

    }

    private Context context; // 上下文

    private OnDialogSettingPasswordBtnClickListener listener; // 密码监听
    private EditText passwordInput;
    private PresenterServiceData presenter;
    /**
     * Read once at construction, defaulting to 0 when no user id is stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID",0);
    /**
     * Filled only by onResult, so it stays null until a reply has arrived.
     */
    private SettingPasswordResponse response;

    public SettingPasswordDialog(Context context) {
        super(context);
        this.context=context;
        initView(); // 初始化view
    }

    private void initView() {
        // 界面使用view的方式设置
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_setting_password, null);
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        passwordInput = (EditText)view.findViewById(R.id.etSettingPassword);
        TextView tvSure=(TextView) view.findViewById(R.id.btnDialogSure);
        ImageView ivExit=(ImageView)findViewById(R.id.ivDialogExit);
        ivExit.setOnClickListener(new View.OnClickListener() {
            /**
             * 取消的点击事件
             */
            @Override
            public void onClick(View v) {
                // Listener calls are not null-checked, so setOnSettingPasswordBtnClickListener
                // must be called before the dialog is used.
                listener.onCancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            /**
             * 确定的点击事件
             */
            @Override
            public void onClick(View v) {
                 // Input is trimmed before both checks, so spaces alone count as empty and add
                 // nothing to the length; 5 characters are rejected and 6 or more pass.
                 if (passwordInput.getText().toString().trim().equals("")){
                     showHint("警告","请输入交易密码!","确定");
                 }else if ( passwordInput.getText().toString().trim().length() < 6){
                     showHint("警告","请输入6位以上的交易密码","确定");
                 }
                 else{
                     submitPassword(); //提交后返回
                     // onConfirm fires here only if response already holds a reply from an earlier
                     // onResult; otherwise the outcome arrives later through onResult.
                     if (response != null){
                         listener.onConfirm();
                     }
                 }

            }
        });
    }

    private void submitPassword(){
        SettingPasswordRequest request = new SettingPasswordRequest();
        request.PassWord = passwordInput.getText().toString().trim();
        // The timestamp is narrowed to int for this request.
        request.Timestamp = (int) BaseTools.getTimestamp();
        request.UserID = userId;
        presenter = new PresenterServiceData(context);
        presenter.setView(this);
        // An exception from sending is printed and swallowed, and no hint is shown for it.
        try {
            presenter.sendSettingPassword(request);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 设置密码监听
     *
     * @param listener 监听器
     */
    public void setOnSettingPasswordBtnClickListener(OnDialogSettingPasswordBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result, int requestCode) {

        response = (SettingPasswordResponse)result;
        // Status 100 is treated as success; any other status is reported through onCancel.
        if (response.Status == 100){// 设置密码成功
            // The saved value is read from the input field at reply time, after trimming.
            SharedPreferencesUserMgr.putString("Password",passwordInput.getText().toString().trim());
            listener.onPasswordSet(response); // 传回对象
        }else {  // 设置失败
            listener.onCancel();
        }

    }

    @Override
    public void onError(String error, int requestCode, int errorCode) {
         // The error arguments are not shown; every failure gets the same fixed network message.
         showHint("提示","网络连接异常","确定");
    }

    protected void showHint(String title, String hint, String confirm) {
        final HintDialog hintDialog = new HintDialog(context, title, hint, confirm);
        hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                hintDialog.dismiss(); // 退出对话框
            }

            @Override
            public void onCancel() {
                hintDialog.dismiss();
            }
        });
        hintDialog.show(); // 弹出对话框
    }
}
