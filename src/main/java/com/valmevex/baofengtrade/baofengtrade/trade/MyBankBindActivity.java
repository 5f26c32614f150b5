/*
 * Collects the holder's name, ID number, bank and card number, and binds the card through
 * PresenterServiceData. Picking a bank in the RecyclerView stores bankId and swaps the select-bank
 * prompt for a row that shows the chosen bank; tapping either one toggles the list. The commit
 * button checks the fields in a fixed order and shows the first problem in a dialog; only when
 * every check passes does submitBind send BindBankCard. The reply arrives in onResult or onError.
 * On success the name is saved to shared preferences, and confirming the dialog opens
 * MyBankActivity and closes this page.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.CardTypeRecycleAdapter;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.BindBankCard;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseEntity;

/**
 * 绑定银行卡
 */
public class MyBankBindActivity extends BaseActivity implements View.OnClickListener,NetworkView {
    private String logTag = "MyBankBindActivity";

    private PresenterServiceData presenter;
    /**
     * Read once, when the activity instance is built; it is 0 if no "UserID" has been stored.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID",0);

    private EditText trueNameInput;
    private EditText idCardInput;
    private TextView bankTypeSelect;
    private EditText cardNumberInput;
    private RecyclerView cardTypeList;
    private CardTypeRecycleAdapter cardTypeAdapter;
    private TextView commitButton;


    private ImageView bankLogoView;
    private TextView bankNameView;
    private TextView bankTypeView;
    private LinearLayout chooseCardTypeLayout;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        trueNameInput = (EditText) findViewById(R.id.etNewBankUsername);
        idCardInput = (EditText) findViewById(R.id.etNewBankIdCard);
        bankTypeSelect = (TextView) findViewById(R.id.tvBankTypeSelect);
        cardNumberInput = (EditText) findViewById(R.id.tvBankCardId);
        cardTypeList = (RecyclerView) findViewById(R.id.rvCardType);
        chooseCardTypeLayout = (LinearLayout) findViewById(R.id.llChooseCardType);
        bankLogoView = (ImageView) findViewById(R.id.ivBindBankCard);//银行Logo
        bankNameView = (TextView) findViewById(R.id.tvBindCardName);//银行名称
        bankTypeView = (TextView) findViewById(R.id.tvBindCardType);//银行卡类型
        cardTypeAdapter = new CardTypeRecycleAdapter(this);
        cardTypeList.setLayoutManager(new LinearLayoutManager(this));
        cardTypeList.setAdapter(cardTypeAdapter);
        // cardLogo is a drawable resource id used for the logo, and bankId is kept for the submit.
        // Showing chooseCardTypeLayout is how the commit check knows a bank was picked.
        cardTypeAdapter.setListener(new CardTypeRecycleAdapter.BankCardListener() {
            @Override
            public void onCardSelected(int cardLogo,String cardName,int bankId) {
                chooseCardTypeLayout.setVisibility(View.VISIBLE);
                bankTypeSelect.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),cardLogo);
                bankLogoView.setImageBitmap(bitmap);
                bankNameView.setText(cardName);
                // The type label is the same fixed text for every bank.
                bankTypeView.setText("储蓄卡");
                // The list is hidden once a choice is made; tapping the chosen-bank row opens it
                // again so the choice can be changed.
                cardTypeList.setVisibility(View.GONE);
                MyBankBindActivity.this.bankId = bankId;
            }
        });
        commitButton = (TextView) findViewById(R.id.tvBankCommet);//确认按钮
    }

    @Override
    protected void onReload() {
        findViewById(R.id.rlBack).setOnClickListener(this);
        // Both the prompt and the chosen-bank row toggle the bank list, and either one is visible
        // at a time.
        bankTypeSelect.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        chooseCardTypeLayout.setOnClickListener(this);
    }

    /**
     * 跳转到本页面
     */
    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    private static Intent buildIntent(Context context){
        return new Intent(context, MyBankBindActivity.class);
    }

    /**
     * Stays 0 until onCardSelected sets it; the commit checks make sure a bank was picked before
     * this value is sent.
     */
    public int bankId;

    /**
     * Name, card number and ID are trimmed before sending, and the timestamp is taken at submit
     * time. Each call builds a new presenter that reports back to this activity. If sending
     * throws, the exception is only printed, and no dialog follows.
     */
    private void submitBind() {
        BindBankCard bindBankCard = new BindBankCard();
        bindBankCard.UserID = userId;
        bindBankCard.BankID = bankId;
        bindBankCard.AccountName = trueNameInput.getText().toString().trim();
        bindBankCard.AccountNumber = cardNumberInput.getText().toString().trim();
        bindBankCard.DocumenCode = idCardInput.getText().toString().trim();
        bindBankCard.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(this);

        try {
            presenter.sendBindBankCard(bindBankCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param result 服务器返回数据对象
     * @param action 该类PresenterServiceData中定义的常量数值
     */
    @Override
    public void onResult(Object result, int action) {
        // A null result is ignored without any message. The name saved on success is the field's
        // text as typed, without the trim applied in submitBind.
        ResponseEntity responseEntity = (ResponseEntity) result;
        if ((responseEntity != null)) {
            if (responseEntity.Status == 100){
                SharedPreferencesUserMgr.putString("TrueName",trueNameInput.getText().toString());
                showBindSuccessDialog("提示","绑定成功!","确定");
            }else {
                // Any status other than 100 shows a fixed failure text, not the server's Message.
                showHintDialog("提示","绑定失败!","确定");
            }
        }
    }

    @Override
    public void onError(String msg, int action, int errorCode) {
        // The two session messages go to BaseActivity's onError, "修改失败" is reworded as a bind
        // failure, and any other message is shown as it is.
        if (msg.equals("登录失效，请重新登录") || msg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")) {
            super.onError(msg, action, errorCode);
        }else if (msg.equals("修改失败")) {
            showHintDialog("提示", "绑定失败", "确定");
        }else {
            showHintDialog("提示",msg,"确定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlBack://返回
                finish();
                break;
            case R.id.tvBankTypeSelect://选择开户银行
                if (cardTypeList.getVisibility() == View.VISIBLE){
                    cardTypeList.setVisibility(View.GONE);
                }else {
                    cardTypeList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llChooseCardType://选择开户银行
                if (cardTypeList.getVisibility() == View.VISIBLE){
                    cardTypeList.setVisibility(View.GONE);
                }else {
                    cardTypeList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvBankCommet://确认按钮
                // The checks stop at the first failure. Only the ID check trims, so a name or card
                // number made only of spaces passes here.
                if (trueNameInput.getText().toString().length() == 0){
                    showHintDialog("提示","请输入正确的姓名!","确定");
                    return;
                }
                if (idCardInput.getText().toString().trim().length() == 0){
                    showHintDialog("提示","请输入正确的身份证号!","确定");
                    return;
                }
                // A visible chosen-bank row is the only sign that a bank was picked.
                if (chooseCardTypeLayout.getVisibility() == View.GONE){
                    showHintDialog("提示","请选择银行!","确定");
                    return;
                }
                if (cardNumberInput.getText().toString().length() == 0){
                    showHintDialog("提示","银行卡号有误!","确定");
                    return;
                }
                submitBind();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        initData();
        initView();
        onReload();
    }
    /**
     * Confirm opens MyBankActivity, which queries the card again on create and shows the new
     * binding, and then finishes this page. Cancel only dismisses the dialog and leaves the form
     * open.
     */
    protected void showBindSuccessDialog(String title , final String message , String btnStr){
        if (isFinishing()) {
            return;
        }
        final HintDialog dialog = new HintDialog(this, title, message, btnStr);
        dialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                MyBankActivity.start(MyBankBindActivity.this);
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
