/*
 * Shows account transactions in a RecyclerView, one row per AppTransactionInfo, with its date,
 * time, signed change amount, balance and a type label. The list starts empty and setTransactions
 * replaces the whole list. The adapter makes no notify call itself, so the caller refreshes the
 * view after setting data. StringUtils formats the dates and amounts, and the numeric Action code
 * picks the label from typeNames.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTransactionInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情界面List适配
 */
public class BillDetailsRecycleAdapter extends RecyclerView.Adapter {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Labels are indexed by Action minus one: the codes 1 to 15 map to entries 0 to 14, so Action
     * 3 shows typeNames[2].
     */
    private String[] typeNames;
    private List<AppTransactionInfo> transactions;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView date;
        public TextView time;
        public TextView moneyChange;
        public TextView type;
        public TextView money;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tvBillDetailDate);
            time = (TextView) itemView.findViewById(R.id.tvBillDetailTime);
            moneyChange = (TextView) itemView.findViewById(R.id.tvBillDetailMoneyChange);
            type = (TextView) itemView.findViewById(R.id.tvBillDetailType);
            money = (TextView) itemView.findViewById(R.id.tvBillDetailMoney);
        }
    }

    public BillDetailsRecycleAdapter(Context context) {
        // Order matters here: entry i is the label for Action i+1, so inserting or reordering one
        // entry shifts every later code onto the wrong text.
        typeNames = new String[]{"开仓","平仓","充值","提款","开户赠金","代理佣金",
                "推广佣金","比赛赠金","推广赠金","手工调整","手续费","回补资金",
                "回补手续费","其他","直播间送礼"};
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starts as an empty list so getItemCount works before any data arrives.
        transactions = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The list given to setTransactions must not be null, because this size() call has no
        // guard.
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only MyViewHolder rows are filled, and it is the only type onCreateViewHolder creates.
        if (holder instanceof MyViewHolder && transactions != null){
            String date = StringUtils.formatDate(transactions.get(position).CreateTime);
            // CreateTime feeds both the date and the time column.
            String time = StringUtils.formatDuration(transactions.get(position).CreateTime);
            ((MyViewHolder) holder).date.setText(date);
            ((MyViewHolder) holder).time.setText(time);
            String moneyChange = StringUtils.formatPrice(transactions.get(position).ChangeMoney);
            // A zero or positive change is drawn in trade_red with an explicit "+" in front; a
            // negative change uses trade_green and relies on the formatted number to carry its own
            // minus sign, so a change of 0 shows as red with a plus sign.
            if (transactions.get(position).ChangeMoney >= 0){
                ((MyViewHolder) holder).moneyChange.setTextColor(context.getResources().getColor(R.color.trade_red));
                ((MyViewHolder) holder).moneyChange.setText("+"+moneyChange);
            }else {
                ((MyViewHolder) holder).moneyChange.setTextColor(context.getResources().getColor(R.color.trade_green));
                ((MyViewHolder) holder).moneyChange.setText(moneyChange);
            }

            // ChangeLastBalance fills the balance column, formatted the same way as the change
            // amount.
            String money = StringUtils.formatPrice(transactions.get(position).ChangeLastBalance);
            ((MyViewHolder) holder).money.setText(money);

            // Each case k sets typeNames[k-1] as the row's type text.
            switch (transactions.get(position).Action){
                case 1:
                    ((MyViewHolder) holder).type.setText(typeNames[0]);
                    break;
                case 2:
                    ((MyViewHolder) holder).type.setText(typeNames[1]);
                    break;
                case 3:
                    ((MyViewHolder) holder).type.setText(typeNames[2]);
                    break;
                case 4:
                    ((MyViewHolder) holder).type.setText(typeNames[3]);
                    break;
                case 5:
                    ((MyViewHolder) holder).type.setText(typeNames[4]);
                    break;
                case 6:
                    ((MyViewHolder) holder).type.setText(typeNames[5]);
                    break;
                case 7:
                    ((MyViewHolder) holder).type.setText(typeNames[6]);
                    break;
                case 8:
                    ((MyViewHolder) holder).type.setText(typeNames[7]);
                    break;
                case 9:
                    ((MyViewHolder) holder).type.setText(typeNames[8]);
                    break;
                case 10:
                    ((MyViewHolder) holder).type.setText(typeNames[9]);
                    break;
                case 11:
                    ((MyViewHolder) holder).type.setText(typeNames[10]);
                    break;
                case 12:
                    ((MyViewHolder) holder).type.setText(typeNames[11]);
                    break;
                case 13:
                    ((MyViewHolder) holder).type.setText(typeNames[12]);
                    break;
                case 14:
                    ((MyViewHolder) holder).type.setText(typeNames[13]);
                    break;
                case 15:
                    ((MyViewHolder) holder).type.setText(typeNames[14]);
                    break;
                // Any Action outside 1 to 15 leaves the type text untouched, so a recycled row
                // keeps the label of the item it showed before.
                default:
                    break;
            }
        }
    }

    /**
     * Only the list is stored, by reference; the Action argument has no effect on the adapter.
     */
    public void setTransactions(List<AppTransactionInfo> transactions,int Action) {
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout params apply while
        // RecyclerView attaches the row itself.
        return new MyViewHolder(inflater.inflate(R.layout.item_bill_record,parent,false));
    }
}
