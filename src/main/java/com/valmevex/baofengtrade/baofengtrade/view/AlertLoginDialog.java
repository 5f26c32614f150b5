/*
 * Activity that shows a message passed in the intent and then logs the user out. onCreate reads
 * the "loginAlert" extra and wires the exit icon and the confirm button to one unbind request.
 * onResult and onError each clear the saved user data and finish the activity, whatever the
 * request's outcome. onDestroy then clears the data again, opens LoginActivity and closes all
 * activities tracked by the application.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesTradeMgr;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.UnBindClient;

/**
 * 当前账户在其他地方登陆的提示Dialog
 */

public class AlertLoginDialog extends Activity implements View.OnClickListener, NetworkView {
    private String tag = "MineFragment";
    //Service Provider
    private PresenterServiceData presenter;

    private TextView message;
    private ImageView imageExit;
    private Button btnSure;

    /**
     * Both IDs are read once, when the activity object is constructed, so values saved after that
     * point are not seen by unbindClient.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private String clientID = SharedPreferencesTradeMgr.getString("Cid", "");

    // 登录弹框显示信息
    private String loginAlert;

    private void initViews() {
        message = (TextView) findViewById(R.id.tvDialog4Login_center);
        imageExit = (ImageView) findViewById(R.id.ivDialog4LoginExit);
        btnSure = (Button) findViewById(R.id.btnDialog4LoginSure);

        // Without the extra, the text from the layout stays in place.
        if (loginAlert != null) {
            message.setText(loginAlert);
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        imageExit.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    /**
     * 解绑定
     */
    private void unbindClient() {
        // Sends the cached client and user IDs. setView(this) makes the presenter report back
        // through this activity's onResult or onError.
        UnBindClient unBindClient = new UnBindClient();
        unBindClient.ClientID = this.clientID;
        unBindClient.UserID = this.userId;
        unBindClient.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendUnBindClient(unBindClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // The response content is ignored: success and failure both end in the same finish and
        // onDestroy logout path.
        SharedPreferencesUserMgr.clear();
        finish();
    }

    @Override
    public void onError(String error, int requestCode, int errorCode) {
        SharedPreferencesUserMgr.clear();
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Both controls fall through to the same unbind request.
            case R.id.ivDialog4LoginExit:
            case R.id.btnDialog4LoginSure:
                unbindClient();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_login);
        // Must run before initViews, which reads loginAlert.
        loginAlert = getIntent().getStringExtra("loginAlert");
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destruction of this activity, not only after a button press, so any exit
        // from it leads to the login screen.
        super.onDestroy();
        SharedPreferencesUserMgr.clear();

        // Dilalog点击确定时需要登出,操作持久化数据
        LoginActivity.start(AlertLoginDialog.this);
        //登出时，结束其他不需要登录也能访问的全部Activity
        if (MyApplication.getInstance().getCurrentActivity() != null) {
            MyApplication.getInstance().finishAllActivities();
        }
    }
}
