/*
 * Shows the user's bound bank card by asking PresenterServiceData for it on create and handling
 * the reply in onResult or onError. A success reply with a card fills in the holder name, bank
 * name, masked number and a logo picked by BankID. A success reply with no card opens a dialog
 * that leads to the bind page. Any other status shows the server message, and confirming it closes
 * the page. Tapping the card opens an unbind dialog, and a successful unbind runs the query again.
 * The shared pendingAction field decides what the hint dialog's confirm button does, so it is set
 * before each showHintDialog call.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.view.BankUnbindDialog;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.MyBankCardRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MyBankCardResponse;

/**
 * 我的银行卡
 */
public class MyBankActivity extends BaseActivity implements View.OnClickListener,NetworkView {
    private String logTag = "MyBankActivity";

    private PresenterServiceData presenter;
    /**
     * Read once, when the activity instance is built; it is 0 if no "UserID" has been stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID",0);

    private TextView accountNameView;
    private TextView bankNameView;
    private ImageView bankLogoView;
    private TextView cardNumberView;

    @Override
    protected void initData() {
        requestBankCard();
    }

    @Override
    protected void initView() {
        accountNameView = (TextView) findViewById(R.id.tvBankUsername);
        bankNameView = (TextView) findViewById(R.id.tvCardName);
        bankLogoView = (ImageView) findViewById(R.id.ivMyBankCard);
        cardNumberView = (TextView) findViewById(R.id.tvCardId);
    }

    @Override
    protected void onReload() {
        // Both views are routed to onClick: the back row closes the page and the card row opens
        // the unbind dialog.
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.llMyBankCard).setOnClickListener(this);
    }

    private BankUnbindDialog unbindDialog;

    /**
     * 解绑银行卡：成功后重新查询（未绑定时会提示去绑定），取消关闭对话框，出错提示原因。
     */
    private void showUnbindDialog() {
        unbindDialog = new BankUnbindDialog(this, userId, new BankUnbindDialog.OnBanUnBindListener() {
            @Override
            public void onUnbindSuccess() {
                unbindDialog.dismiss();
                requestBankCard();
            }

            @Override
            public void onUnbindError(String errorMsg) {
                // The unbind dialog is not dismissed here, so the user can try again or cancel.
                Toast.makeText(MyBankActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                unbindDialog.dismiss();
            }
        });
        unbindDialog.show();
    }

    /**
     * 跳转到本页面
     */
    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    private static Intent buildIntent(Context context){
        return new Intent(context, MyBankActivity.class);
    }

    /**
     * Each call builds a fresh request stamped with the current time and a new presenter that
     * reports back to this activity. If sending throws, the exception is only printed, and the
     * user sees nothing.
     */
    private void requestBankCard(){
        MyBankCardRequest request = new MyBankCardRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.UserID = this.userId;
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendMyBankCard(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private MyBankCardResponse cardResponse;
    @Override
    public void onResult(Object result, int action) {
        // The cast ignores action because this page sends only the card query.
        cardResponse = (MyBankCardResponse) result;
        // A Status of 100 means success; any other value goes to the hint dialog with the server's
        // Message.
        if (cardResponse.Status == 100){
            if (cardResponse.IsBindBankCard == 0){//未绑定银行卡情况下
                // This exact message text is what showBindCardDialog checks before opening the bind
                // page.
                showBindCardDialog("温馨提示","您还未绑定银行卡！","确定");
            }else {//绑定了银行卡情况下
                accountNameView.setText(cardResponse.AccountName);
                bankNameView.setText(cardResponse.BankName);
                String stars = maskAccountNumber(cardResponse.AccountNumber);
                cardNumberView.setText(stars);
                // BankID values 1 to 12 map to mipmap yh1 to yh12 in the same order; any other
                // value leaves the logo view as it was.
                switch (cardResponse.BankID){
                    case 1:
                        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh1);
                        bankLogoView.setImageBitmap(bitmap1);
                        break;
                    case 2:
                        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh2);
                        bankLogoView.setImageBitmap(bitmap2);
                        break;
                    case 3:
                        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh3);
                        bankLogoView.setImageBitmap(bitmap3);
                        break;
                    case 4:
                        Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh4);
                        bankLogoView.setImageBitmap(bitmap4);
                        break;
                    case 5:
                        Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh5);
                        bankLogoView.setImageBitmap(bitmap5);
                        break;
                    case 6:
                        Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh6);
                        bankLogoView.setImageBitmap(bitmap6);
                        break;
                    case 7:
                        Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh7);
                        bankLogoView.setImageBitmap(bitmap7);
                        break;
                    case 8:
                        Bitmap bitmap8 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh8);
                        bankLogoView.setImageBitmap(bitmap8);
                        break;
                    case 9:
                        Bitmap bitmap9 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh9);
                        bankLogoView.setImageBitmap(bitmap9);
                        break;
                    case 10:
                        Bitmap bitmap10 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh10);
                        bankLogoView.setImageBitmap(bitmap10);
                        break;
                    case 11:
                        Bitmap bitmap11 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh11);
                        bankLogoView.setImageBitmap(bitmap11);
                        break;
                    case 12:
                        Bitmap bitmap12 = BitmapFactory.decodeResource(getResources(),R.mipmap.yh12);
                        bankLogoView.setImageBitmap(bitmap12);
                        break;
                }
            }
        }else {
            // The page stays open under the dialog; its confirm button closes the page.
            pendingAction = actionFinish;
            showHintDialog("提示",cardResponse.Message,"确定");
        }
    }

    /**
     * Replaces indexes 4 through 14 with '*' and keeps the first four characters and anything from
     * index 15 on. For example, the 19-digit "6222021234567890123" becomes "6222" followed by 11
     * stars and then "0123", and the 10-digit "1234567890" becomes "1234******". accountNumber
     * must not be null, because toCharArray would throw.
     */
    private String maskAccountNumber(String accountNumber){
        char[] chars = accountNumber.toCharArray();
        for (int i = 0;i<chars.length;i++){
            if (i >= 4 && i <= 14){
                chars[i] = '*';
            }
        }
        return new String(chars);
    }

    @Override
    public void onError(String msg, int action, int errorCode) {
        // With actionDismiss, confirming the hint posts closeCode to the handler, which finishes
        // the page. The two session messages skip the local dialog and go to BaseActivity's
        // onError instead.
        pendingAction = actionDismiss;
        if (msg.equals("登录失效，请重新登录") || msg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")) {
            super.onError(msg, action, errorCode);
        }else {
            showHintDialog("提示", msg, "确定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlBack://返回
                finish();
                break;
            case R.id.llMyBankCard://解绑
                showUnbindDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        // The card request is sent before initView binds the views that onResult fills in.
        initData();
        initView();
        onReload();
    }

    //对话框用到的内部类
    private final int closeCode = 1;

    /**
     * These are the two values pendingAction can hold, and both end by closing the page:
     * actionDismiss does it through a handler message, and actionFinish calls finish directly.
     * closeCode shares the value 1 with actionDismiss, but they are compared in different
     * switches.
     */
    private final int actionDismiss = 1;
    private final int actionFinish  = 2;

    /**
     * Starts at 0, which matches neither action, so confirm only dismisses the dialog until
     * onError or a card reply with another status sets a value.
     */
    private int pendingAction;

    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the activity. A
     * message whose what is closeCode finishes the page, and any other message is ignored.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case closeCode:
                    finish();
                    break;
            }
        }
    };

    /**
     * 弹出信息框
     */
    @Override
    protected void showHintDialog(String title , final String message , String btnStr) {
        // No dialog is created once the page is already finishing.
        if (isFinishing()) {
            return;
        }
        final HintDialog dialog = new HintDialog(this, title, message, btnStr);
        // The dialog is made non-cancelable, so the user has to answer it with its buttons.
        dialog.setCancelable(false);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // When pendingAction is still 0, neither case matches and confirm only dismisses
                // the dialog.
                switch (pendingAction) {
                    case actionDismiss:
                        //通过handler关闭当前activity
                        handler.sendEmptyMessage(closeCode);
                        break;
                    case actionFinish:
                        //关闭当前activity
                        finish();
                        break;
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                // Cancel closes the page whatever pendingAction holds.
                handler.sendEmptyMessage(closeCode);
            }
        });
        dialog.show();
    }

    /**
     * 提示绑定银行卡
     */
    protected void showBindCardDialog(String title , final String message , String btnStr){
        if (isFinishing()) {
            return;
        }
        final HintDialog dialog = new HintDialog(this, title, message, btnStr);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Only the exact no-card text leads to the bind page. finish then removes this
                // page, so going back from the bind page does not return here.
                if ("您还未绑定银行卡！".equals(message)){
                    MyBankBindActivity.start(MyBankActivity.this);
                    finish();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                // Cancelling the no-card prompt also closes the page.
                finish();
            }
        });
        dialog.show();
    }

}
