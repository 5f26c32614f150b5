/*
 * Builds a confirmation dialog for a withdrawal: the constructor parses the amount string, shows
 * it with a flat fee and the amount left after the fee, and fills in the card holder, the masked
 * number and the bank. It then asks PresenterServiceData for prompt messages of type 3 and
 * registers itself as the NetworkView. When onResult gets the GET_PROMPT_MSG reply, the message is
 * split into rows of a RecyclerView. The two buttons only forward taps to the
 * OnDrawCashClickClickListener, so the caller decides what confirming or closing does.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.presenter.PresenterServiceData;
import com.valmevex.baofengtrade.appbase.utils.BaseTools;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.fragment.layoutmanager0.LinearLayoutManagerWrapper;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptMsgRequest;
import com.valmevex.baofengtrade.model.Entity.DataMD.GetPromptResponse;
import com.valmevex.baofengtrade.model.Entity.DataMD.MyBankCardResponse;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

/**
 *
 * 提现时确认提现金额的dialog
 *
 */
public class WithDrawCashDialog extends Dialog implements NetworkView{

    /**
     * 提现金额
     */
    private final String cashAmount;
    /**
     * 这是要进行提现的银行卡
     */
    private final MyBankCardResponse bankCard;
    private TextView tvMoney;
    /**
     * 手续费
     */
    private TextView tvCharge;
    /**
     * 真实到账
     */
    private TextView tvTrueMoney;
    private TextView tvName;
    private TextView tvBankId;
    private RecyclerView annotationList;
    private Context context;
    private RecycleWithDrawDetailsAnnotattionAdapter annotationAdapter;
    private OnDrawCashClickClickListener clickListener;
    private PresenterServiceData presenter;
    /**
     * Read once, when the dialog is created, from the "UserID" preference, with 0 when none is
     * stored; it becomes the UserID of the prompt request.
     */
    private int userId = SharedPreferencesUserMgr.getInt("UserID",0);

    /**
     * cashAmount must parse with Double.parseDouble, or initViews throws NumberFormatException out
     * of the constructor. cardResponse must be non-null, since its fields are read straight away.
     * All views are filled and the prompt request is sent here, before the dialog is shown.
     */
    public WithDrawCashDialog(Context context, MyBankCardResponse cardResponse, String cashAmount) {
        super(context);
        this.context = context;
        this.bankCard = cardResponse;
        this.cashAmount = cashAmount;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_cash, null);
        // requestWindowFeature has to come before setContentView, because Android rejects a
        // feature request once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        annotationList = (RecyclerView) rootView.findViewById(R.id.lvWithdrawDetailsAnnotations);
        TextView tvSure = (TextView) rootView.findViewById(R.id.btnDialogSure);
        ImageView ivExit = (ImageView) rootView.findViewById(R.id.ivDialogExit);
        tvMoney = (TextView) rootView.findViewById(R.id.tvMoney);
        tvCharge = (TextView) rootView.findViewById(R.id.tvCharge);
        tvTrueMoney = (TextView) rootView.findViewById(R.id.tvTrueMoney);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        TextView tvBank = (TextView) rootView.findViewById(R.id.tvBank);
        tvBankId = (TextView) rootView.findViewById(R.id.tvBankId);

        String money = StringUtils.formatPrice(Double.parseDouble(cashAmount));
        tvMoney.setText(money);
        // The fee is a flat 5 below 50 and a flat 2 from 50 up, and it is subtracted from the
        // amount to give the credited sum. For example, "30" gives a fee of 5 and 25 credited, and
        // "50" gives a fee of 2 and 48 credited. An amount smaller than its fee gives a negative
        // credited sum.
        if (Double.parseDouble(cashAmount) < 50){
            tvCharge.setText(StringUtils.formatPrice(5.0));
            tvTrueMoney.setText(StringUtils.formatPrice(Double.parseDouble(cashAmount)-5.0));
        }else{
            tvCharge.setText(StringUtils.formatPrice(2.0));
            tvTrueMoney.setText(StringUtils.formatPrice(Double.parseDouble(cashAmount)-2.0));
        }
        tvName.setText(bankCard.AccountName);
        String bankId = StringUtils.maskString(bankCard.AccountNumber, 6, 14);
        tvBankId.setText(bankId);
        tvBank.setText(bankCard.BankName);

        // Both handlers call clickListener directly, so setOnDrawCashClickListener must be called
        // before the dialog is shown, or a tap throws NullPointerException.
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onExitClick();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onSureClick();

            }
        });
        // 请求获取用户友情提示消息
        requestPromptMsg(3);
    }

    /**
     * Shows one annotation string per row. The array is fixed when the adapter is built, and each
     * prompt reply replaces the adapter with a new one. A null array shows no rows, and a null
     * entry leaves its row's text as inflated.
     */
    class RecycleWithDrawDetailsAnnotattionAdapter extends RecyclerView.Adapter<ViewHolder>{

        private String[] annotations;

        public RecycleWithDrawDetailsAnnotattionAdapter(String[] annotations) {
            this.annotations = annotations;
        }

        @Override
        public int getItemCount() {
            return annotations!=null?annotations.length:0;
        }

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
         */
        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_annotation4withdrawdetail, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder,int position) {
            bindAnnotation(holder, position);
        }

        public void bindAnnotation(ViewHolder holder, int pos) {
            if (annotations[pos] != null){
                holder.tvAnnotation.setText(annotations[pos]);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tvAnnotation;
        public final View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAnnotation = (TextView) itemView.findViewById(R.id.tvWithDrawAnnotation);
            this.rootView = itemView;
        }
    }

    /**
     * 请求获取用户友情提示消息
     */
    private void requestPromptMsg(int type) {
        // A new presenter is created on each call and given this dialog as its view, so the reply
        // arrives in onResult. Any exception thrown while sending is printed and swallowed, and
        // the annotation list then stays empty.
        GetPromptMsgRequest request = new GetPromptMsgRequest();
        request.Timestamp = BaseTools.getTimestamp();
        request.type = type;
        request.UserID = userId;
        presenter = new PresenterServiceData(context);
        presenter.setView(this);
        try {
            presenter.sendGetPromptMsg(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setOnDrawCashClickListener(OnDrawCashClickClickListener listener){
        clickListener = listener;
    }

    @Override
    public void onError(String msg,int requestCode,int errorCode) {


    }

    @Override
    public void onResult(Object object,int requestCode) {
        // Other request codes are ignored. The cast assumes that a GET_PROMPT_MSG result is a
        // GetPromptResponse.
        switch (requestCode){
            // 友情提示消息的返回结果
            case AllRequestName.GET_PROMPT_MSG:
                GetPromptResponse promptResponse = (GetPromptResponse)object;
                // A null or empty PromptMsg leaves the list without an adapter. Otherwise the text
                // is split on the literal "||", with both bars escaped for the regex, and each
                // piece becomes one row: "a||b||c" gives three rows. Java's split drops trailing
                // empty pieces, so "a||" gives one row.
                if (promptResponse.PromptMsg!=null && !promptResponse.PromptMsg.equals("")){
                    String msg = promptResponse.PromptMsg;
                    String[] split = msg.split("\\|\\|");
                    annotationAdapter = new RecycleWithDrawDetailsAnnotattionAdapter(split);
                    annotationList.setAdapter(annotationAdapter);
                    LinearLayoutManagerWrapper lmw = new LinearLayoutManagerWrapper(context);
                    annotationList.setLayoutManager(lmw);
                }
                break;
        }
    }

    public interface OnDrawCashClickClickListener{
        public void onSureClick();
        public void onExitClick();
    }
}
