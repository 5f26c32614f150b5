/*
 * Runs a screen where the user withdraws money from their balance to a bound bank card. onCreate
 * binds the views, attaches listeners, then sends four requests: balance, bank card, blocked time
 * windows and prompt text. Each reply comes back through onResult under its task code. The
 * blocked-window check chains into the regular trading-time check, and if either one rules out the
 * current time, a hint dialog closes the page through the handler. A withdraw tap checks the
 * amount against the minimum and the cached balance, then asks for confirmation, and submitting
 * disables the button until onResult or onError re-enables it.
 */
package com.valmevex.baofengtrade.baofengtrade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.base.BaseActivity;
import com.valmevex.baofengtrade.baofengtrade.fragment.layoutmanager0.LinearLayoutManagerWrapper;
import com.valmevex.baofengtrade.baofengtrade.utils.ListUtils;
import com.valmevex.baofengtrade.baofengtrade.view.HintDialog;
import com.valmevex.baofengtrade.baofengtrade.view.WithDrawCashDialog;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AddWithdraw;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptMsgRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTranTime;
import com.valmevex.baofengtrade.model.Entity.DataMD.LsTranTimeLW;
import com.valmevex.baofengtrade.model.Entity.DataMD.MyBankCardRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.MyBankCardResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseEntity;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseTranTime;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseUserBalance;
import com.valmevex.baofengtrade.model.Entity.DataMD.SymbolTransTimeInfo;
import com.valmevex.baofengtrade.model.Entity.DataMD.SymbolTransTimeLWInfoDetail;
import com.valmevex.baofengtrade.model.Entity.DataMD.UserBalance;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the NetworkView for every PresenterServiceData it creates, so all request outcomes land
 * in onResult or onError here.
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener, NetworkView {
    private TextView tvAccountName;
    private TextView tvBankName;
    private TextView tvAccountNumber;
    /**
     * Stays null until the GET_MY_BANK_CARD reply arrives; showWithdrawDialog checks for null and
     * for missing name and number before using it.
     */
    private MyBankCardResponse bankCard;
    /**
     * Stays null until the balance reply arrives; onClick reports a balance failure instead of
     * comparing against null.
     */
    private ResponseUserBalance userBalance;
    private EditText withdrawalValueInput;
    private TextView balanceView;
    private TextView withdrawButton;
    private String tag = "WithdrawalActivity";
    /**
     * Replaced with a fresh presenter by every request method, so it only ever refers to the most
     * recent request.
     */
    private PresenterServiceData presenter ;
    /**
     * Read once when the activity instance is constructed, defaulting to 0 when no UserID is
     * stored; a later change in preferences is not seen by this screen.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID", 0);
    private RecyclerView annotationList;
    private RecycleWithDrawAnnotattionAdapter annotationAdapter;
    /**
     * Builds a prompt request for the given type (onCreate passes 2); the reply is handled under
     * GET_PROMPT_MSG, which fills the annotation list.
     */
    private void requestPrompt(int type){
        GetPromptMsgRequest request =new GetPromptMsgRequest();
        request.Timestamp= BaseTools.getTimestamp();
        request.type=type;
        request.UserID=userId;
        presenter =new PresenterServiceData(this);
        presenter.setView(this);
        // A send failure is only printed, so the screen shows nothing to the user for it.
        try{
            presenter.sendGetPromptMsg(request);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, WithdrawalActivity.class);
    }

    /**
     * Shown only after onClick has validated the amount, and only once bank card data with a name
     * and number has arrived.
     */
    private void showWithdrawDialog(){
        if (bankCard == null || bankCard.AccountName == null || bankCard.AccountNumber == null){
            showErrorDialog("提示","获取银行卡信息失败","确定");
        }else{
            // Hands the raw input text to the dialog, so the confirmed amount is exactly what the
            // user typed after the watcher's trimming.
            final WithDrawCashDialog withDrawCashDialog = new WithDrawCashDialog(this,bankCard,withdrawalValueInput.getText().toString());
            // Not cancelable, so only the sure or exit buttons can close it.
            withDrawCashDialog.setCancelable(false);
            withDrawCashDialog.setOnDrawCashClickListener(new WithDrawCashDialog.OnDrawCashClickClickListener() {
                @Override
                public void onSureClick() {
                    // The flag defaults to 1 when absent, so a user with no stored value is
                    // treated as a first-time withdrawer and sent to phone verification instead of
                    // submitting.
                    if (SharedPreferencesUserMgr.getInt("isFirstWithDraw", 1) == 1) {
                        showVerifyPhoneDialog("提示","首次提现必须验证手机号码","确定");
                        withDrawCashDialog.dismiss();
                    }else {
                        submitWithdraw();
                        withDrawCashDialog.dismiss();
                    }
                }

                @Override
                public void onExitClick() {
                    withDrawCashDialog.dismiss();
                }
            });
            withDrawCashDialog.show();
        }
    }

    /**
     * Disables the button before sending so repeated taps cannot submit twice; the button is
     * enabled again in onResult for GetAddWithdraw or in onError for that task code.
     */
    private void submitWithdraw() {
        disableWithdrawButton();
        AddWithdraw addWithdraw = new AddWithdraw();
        addWithdraw.UserID = userId;
        // Money is sent as the input string, not a parsed number, so the server receives the same
        // text onClick validated.
        addWithdraw.Money = withdrawalValueInput.getText().toString();
        addWithdraw.PayType = 2;
        addWithdraw.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendAddWithdraw(addWithdraw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableWithdrawButton() {
        // Grey styling plus setClickable(false) marks the pending state; enableWithdrawButton
        // restores the yellow look and clickability.
        withdrawButton.setBackgroundColor(getResources().getColor(R.color.tc_dialog_top));
        withdrawButton.setTextColor(getResources().getColor(R.color.tc_menu));
        withdrawButton.setClickable(false);
    }

    private void enableWithdrawButton() {
        withdrawButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_yellow_cycle));
        withdrawButton.setTextColor(getResources().getColor(R.color.tc_yellow_bg_text));
        withdrawButton.setClickable(true);
    }

    /**
     * The reply is cached in userBalance and shown formatted in balanceView.
     */
    private void requestUserBalance() {
        UserBalance balance = new UserBalance();
        balance.UserID = userId;
        balance.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendUserBalance(balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply decides whether the card fields are filled or the bind-card dialog is shown.
     */
    private void requestBankCard() {
        MyBankCardRequest bankCardRequest = new MyBankCardRequest();
        bankCardRequest.Timestamp = BaseTools.getTimestamp();
        bankCardRequest.UserID = userId;
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendMyBankCard(bankCardRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent only after the blocked-window reply found no active window; its reply goes to
     * checkTransTime.
     */
    private void requestTranTime(){
        LsTranTime transTime = new LsTranTime();
        transTime.UserID = userId;
        transTime.Type = 2;
        transTime.Cycle = BaseTools.getCycle();
        transTime.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendTranTime(transTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the time check; a blocked window ends the page, otherwise it triggers
     * requestTranTime.
     */
    private void requestTranTimeLW(){
        LsTranTimeLW transTimeLW = new LsTranTimeLW();
        transTimeLW.UserID = userId;
        transTimeLW.Type = 2;
        transTimeLW.Timestamp = BaseTools.getTimestamp();
        presenter = new PresenterServiceData(this);
        presenter.setView(this);
        try {
            presenter.sendTranTimeLW(transTimeLW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches each reply by taskCode and casts the object to the response type for that
     * request; an unknown code is ignored.
     */
    @Override
    public void onResult(Object object, int taskCode) {
        switch (taskCode) {
            case AllRequestName.GET_MY_BANK_CARD:
                //银行卡信息
                bankCard = (MyBankCardResponse) object;
                // Only status 100 is acted on; any other status leaves the card views empty
                // without a message.
                if (bankCard.Status == 100) {
                    if (bankCard.IsBindBankCard == 0) {
                        // 判断是否已经finish
                        if(!isFinishing())
                            showBindCardDialog("温馨提示", "您还未绑定银行卡！", "确定");
                    } else {
                        // All three fields must be present, otherwise the views keep their layout
                        // defaults.
                        if (bankCard.AccountName != null && bankCard.AccountNumber != null && bankCard.BankName != null) {
                            tvAccountName.setText(bankCard.AccountName);
                            String maskedNumber = StringUtils.maskString(bankCard.AccountNumber,6,14);
                            tvAccountNumber.setText(maskedNumber);
                            tvBankName.setText(bankCard.BankName);
                        }
                    }
                }
                break;
            case AllRequestName.GET_USER_BALANCE:
                // Kept for onClick, which compares the typed amount against Balance.
                userBalance = (ResponseUserBalance) object;
                // 格式化余额
                balanceView.setText(StringUtils.formatPrice(userBalance.Balance));
                break;
            case AllRequestName.GetLsTranTime:
                //交易时间
                checkTransTime(object);
                break;
            case AllRequestName.GetLsTranTimeLW:
                //处于其中任一时段则不能提现
                boolean blocked = false;
                ResponseTranTime responseTranTime = (ResponseTranTime) object;
                // With TotalsNumber 0 the list is not parsed and blocked stays false, so the
                // regular time check still runs.
                if (responseTranTime.TotalsNumber != 0) {
                    Gson gs = new Gson();
                    ArrayList<SymbolTransTimeLWInfoDetail> TranTimeInfoDetails = gs.fromJson(responseTranTime.DataList, new TypeToken<ArrayList<SymbolTransTimeLWInfoDetail>>() {}.getType());

                    for (int i=0;i<TranTimeInfoDetails.size();i++){
                        SymbolTransTimeLWInfoDetail window = TranTimeInfoDetails.get(i);
                        // Windows with a zero start or end are skipped and can never block.
                        if (window.StartTime!=0 && window.EndTime!=0){
                            // Both bounds are strict: with StartTime 1000 and EndTime 2000, a
                            // timestamp of 1500 blocks, but exactly 1000 or 2000 does not.
                            if (window.StartTime < BaseTools.getTimestamp() && BaseTools.getTimestamp() <window.EndTime){
                                blocked = true;
                                break;
                            }
                        }
                    }
                }
                if (blocked){
                    showHintDialog("提示", "当前时间不能进行提现操作","退出");
                }else {
                    // Only an unblocked result moves on to the second check, so the two time
                    // requests always run in this order.
                    requestTranTime();
                }
                break;
            case AllRequestName.GetAddWithdraw:
                // Re-enabled first so the button works again whatever the response says.
                enableWithdrawButton();
                ResponseEntity response = (ResponseEntity) object;
                Map<String, String> params = new HashMap<String, String>();
                params.put("channel", "bank");
                //提现金额单位分
                int money = (int) Math.round(Double.valueOf(withdrawalValueInput.getText().toString().trim()) * 100);
                // Reports a "withdraw" analytics event with channel "bank" and the cent amount as
                // its value.
                MobclickAgent.onEventValue(this, "withdraw", params, money);
                // Goes through the overridden showHintDialog, so closing this message also
                // finishes the page.
                showHintDialog("提示",response.Message,"确定");
                break;
            case AllRequestName.GET_PROMPT_MSG:
                GetPromptResponse getPromptResponse = (GetPromptResponse) object;
                // A null or empty prompt leaves the annotation list without an adapter, so nothing
                // is shown.
                if(getPromptResponse.PromptMsg==null||getPromptResponse.PromptMsg.equals("")){

                }else{
                //数据包中以||作为分隔符
                String[] annoList =getPromptResponse.PromptMsg.split("\\|\\|");
                    // A new adapter and layout manager are installed on every prompt reply,
                    // replacing any earlier list.
                    annotationAdapter=new RecycleWithDrawAnnotattionAdapter(annoList);
                    annotationList.setAdapter(annotationAdapter);
                    LinearLayoutManagerWrapper linearLayoutManager=new LinearLayoutManagerWrapper(this);
                    annotationList.setLayoutManager(linearLayoutManager);

                }
                break;
        }
    }

    /**
     * 检测是否是允许提现的时间
     * @param responeObj responeObj
     */
    private void checkTransTime(Object responeObj){
        boolean inLegal = false;
        ResponseTranTime responseTranTime = (ResponseTranTime)responeObj;
        if (responseTranTime.TotalsNumber != 0){
            Gson gs = new Gson();
            ArrayList<SymbolTransTimeInfo> TranTimeInfoDetails = gs.fromJson(responseTranTime.DataList, new TypeToken<ArrayList<SymbolTransTimeInfo>>() {}.getType());
            if (!ListUtils.isNullOrEmpty(TranTimeInfoDetails)){
                for (int i=0;i<TranTimeInfoDetails.size();i++){
                    // Stops at the first allowed window; later windows cannot turn the result back
                    // to false.
                    inLegal = TranTimeInfoDetails.get(i).isBetweenTransTime(false);
                    if (inLegal){
                        break;
                    }
                }
            }

        }
        if (!inLegal){
            showHintDialog("提示", "当前时间不能进行提现操作","退出");
        }
    }

    @Override
    public void onError(String msg, int taskCode, int errorCode) {
        if (msg.equals("登录失效，请重新登录") || msg.equals("您的账户已在其他地点登录，您已被迫下线。（如非本人操作，请及时修改密码，如有疑问，请联系客服）")) {
            super.onError(msg, taskCode, errorCode);
        } else{
            // Only a failed withdrawal re-enables the button, matching the disable done in
            // submitWithdraw.
            if(taskCode == AllRequestName.GetAddWithdraw){
                enableWithdrawButton();
            }
            Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示绑定银行卡时进行处理的
     * @param title dialogTitle
     * @param message dialogMessage
     * @param rightBtnName dialogRightBtnName
     */
    protected void showBindCardDialog(String title, final String message, String rightBtnName) {
        final HintDialog hintDialog = new HintDialog(this, title, message, rightBtnName);
        hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                hintDialog.dismiss();
                if ("您还未绑定银行卡！".equals(message)) {
                    MyBankBindActivity.start(WithdrawalActivity.this);
                    finish();// 退出本页面
                }
            }

            @Override
            public void onCancel() {
                hintDialog.dismiss();
                finish(); // 点击取消也退出本页面
            }
        });
        hintDialog.show();
    }

    /**
     * Message code the handler maps to finish().
     */
    private final int finishMessageWhat = 1;
    /**
     * Created during instance construction, so it posts to the thread that built the activity.
     * finish runs after the dialog's click callback has returned.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case finishMessageWhat:
                    finish();
                    break;
            }
        }
    };

    /**
     * 展示提示，关闭后退出本页面
     * @param title dialogTitle
     * @param message dialogMessage
     * @param rightBtnName dialogRightBtnName
     */
    @Override
    protected void showHintDialog(String title, String message, String rightBtnName) {
        // 判断是否已经finish
        if(!isFinishing()){
            final HintDialog hintDialog = new HintDialog(this,title,message,rightBtnName);
            hintDialog.setCancelable(false);
            hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    hintDialog.dismiss();
                    handler.sendEmptyMessage(finishMessageWhat);
                }

                @Override
                public void onCancel() {
                    hintDialog.dismiss();
                    handler.sendEmptyMessage(finishMessageWhat);
                }
            });
            hintDialog.show();
        }

    }

    /**
     * Unlike showHintDialog, both buttons only dismiss, so the user stays on the page to correct
     * the input.
     */
    protected void showErrorDialog(String title,String message,String rightBtnName){
        // 判断是否已经finish
        if(!isFinishing()){
            final HintDialog hintDialog = new HintDialog(this,title,message,rightBtnName);
            hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    hintDialog.dismiss();
                }
                @Override
                public void onCancel() {
                    hintDialog.dismiss();
                }
            });
            hintDialog.show();
        }

    }

    /**
     * Confirm opens phone verification and closes this page; cancel only dismisses and leaves the
     * withdrawal unsent.
     */
    protected void showVerifyPhoneDialog(String title,String message,String rightBtnName){
        final HintDialog hintDialog = new HintDialog(this,title,message,rightBtnName);
        hintDialog.setOnDialogBtnClickListener(new HintDialog.OnDialogBtnClickListener() {
            @Override
            public void onConfirm() {
                hintDialog.dismiss();
                CheckTelephoneActivity.start(WithdrawalActivity.this);
                finish();
            }
            @Override
            public void onCancel() {
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must run after setContentView and before onReload and the requests, because those use
        // these fields and the replies write to them.
        tvAccountName = (TextView) findViewById(R.id.tvBUsername);
        tvBankName = (TextView) findViewById(R.id.tvBname);
        tvAccountNumber = (TextView) findViewById(R.id.tvBId);
        withdrawalValueInput = (EditText) findViewById(R.id.edWithdrawalValue);
        balanceView = (TextView) findViewById(R.id.tvBalanceValue);
        withdrawButton = (TextView) findViewById(R.id.tvWithDrawCashOk);
        //注释部分
        annotationList=(RecyclerView)findViewById(R.id.lvWithdrawAnnotations);

    }

    @Override
    protected void onReload() {
        // The withdraw button id is also the withdrawButton view, so its taps reach onClick's
        // tvWithDrawCashOk case.
        findViewById(R.id.imgVwithdrawalBack).setOnClickListener(this);
        findViewById(R.id.tvWithDrawCashOk).setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
        withdrawalValueInput.addTextChangedListener(new TextWatcher() {
            private boolean ignoreChange = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // Limits input to two decimals: "12.345" has length 6 with the dot at 2,
                    // 6-1-2=3>2, so it becomes "12.34". setText fires the watcher again, and that
                    // pass finds nothing to trim.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        withdrawalValueInput.setText(s);
                        withdrawalValueInput.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the caret after the dot at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    withdrawalValueInput.setText(s);
                    withdrawalValueInput.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0" with the
                // caret at 1, while "0.5" is left as typed.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        withdrawalValueInput.setText(s.subSequence(0, 1));
                        withdrawalValueInput.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlBack:
                //退出
                finish();
                break;
            case R.id.imgVwithdrawalBack:
                //退出
                finish();
                break;
            case R.id.tvWithDrawCashOk:
                // Rejects malformed decimals without a message: "1.2.3" splits into three parts;
                // "5." gives one part; ".5" gives an empty first part.
                if (withdrawalValueInput.getText().toString().contains(".")){
                    String []strings = withdrawalValueInput.getText().toString().split("\\.");
                    if (strings.length!=2){
                        return;
                    }
                    if (strings[0].equals("") || strings[1].equals("")){
                        return;
                    }
                }
                // Checks run in order: an empty input or an amount below 6, then a missing
                // balance, then an amount above Balance; only input that passes all three reaches
                // the confirmation dialog.
                if (withdrawalValueInput.getText().toString().trim().length() == 0 || Double.parseDouble(withdrawalValueInput.getText().toString().trim()) < 6 ){
                    showErrorDialog("提示","单笔最小提现额度为6.00元","确定");
                }else if (userBalance == null){
                    showErrorDialog("提示","获取余额失败","确定");
                }else if (Double.parseDouble(withdrawalValueInput.getText().toString().trim()) > userBalance.Balance){
                    showErrorDialog("提示","余额不足","确定");
                }else {
                    showWithdrawDialog();
                }
                break;
        }
    }

    /**
     * Shows one row per "||" segment of the prompt message; a null array counts as zero rows.
     */
    class RecycleWithDrawAnnotattionAdapter extends RecyclerView.Adapter {

        private String[] annoList;

        public RecycleWithDrawAnnotattionAdapter(String[] annoList){
            super();
            this.annoList=annoList;
        }

        @Override
        public int getItemCount() {
            if(annoList!=null)
                return annoList.length;
            return 0;
        }

        /**
         * Called from onCreateViewHolder. This adapter has one row type, so viewType is not used.
         */
        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflates each row with the application context and does not attach it to the parent,
            // which the RecyclerView does itself.
            View view =LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_annotation4withdraw,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindAnnotation((ViewHolder) holder, position);
        }

        public void bindAnnotation(final ViewHolder holder, int position) {
            // A null entry leaves the row's text unchanged rather than clearing it.
            if(annoList[position]!=null)
                holder.annotationText.setText(annoList[position]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * item
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public final View itemRoot;
        public TextView annotationText;


        public ViewHolder(View itemView) {
            super(itemView);
            // Caches the row's text view once so binding does not search the layout again.
            annotationText=(TextView)itemView.findViewById(R.id.tvWithDrawAnnotation);
            itemRoot = itemView;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView looks up views, and initView must
        // run before onReload and the four requests that use those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        initData();
        initView();
        onReload();
        requestUserBalance();
        requestBankCard();
        requestTranTimeLW();
        requestPrompt(2);
    }
}
