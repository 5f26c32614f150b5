/*
 * Lists recharge and withdrawal records, one inflated row per AppRechargeWithDrawRecordsInfo.
 * Binding turns each record's Subtime into a date text and a time text. It shows Money signed and
 * coloured by TransferType, and maps the numeric State to a label whose meaning depends on that
 * type. setRecords replaces the whole list and stores a filter value with it; the adapter starts
 * with an empty list, so it shows no rows before the first call.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppRechargeWithDrawRecordsInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :提现流水
 */
public class RechargeWithDrawRecycleAdapter extends RecyclerView.Adapter {
    private List<AppRechargeWithDrawRecordsInfo> records;
    private final Context context;
    private int filterType;
    private LayoutInflater inflater;

    public RechargeWithDrawRecycleAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // Returns early on an empty list so that no index is read.
            if (records.size() == 0) {
                return;
            }
            // The date text and the time text both come from this one Subtime value.
            long subtime = records.get(position).Subtime;
            String date = StringUtils.formatDate(subtime);
            String time = StringUtils.formatDuration(subtime);
            ((MyViewHolder) holder).date.setText(date);
            ((MyViewHolder) holder).money.setText(String.valueOf(records.get(position).Money));

            // Type 1 (recharge) turns the amount red with a leading "+", and type 2 (withdrawal)
            // turns it green with a leading "-".
            switch (records.get(position).TransferType){//1 充值 2 提现
                case 1:
                    ((MyViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.trade_red));
                    ((MyViewHolder) holder).money.setText("+" + String.valueOf(records.get(position).Money));
                    break;
                case 2:
                    ((MyViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.trade_green));
                    ((MyViewHolder) holder).money.setText("-" + String.valueOf(records.get(position).Money));
                    break;
            }

            ((MyViewHolder) holder).time.setText(time);

            // The same State number means different things for each type: recharge uses 1 to 3 and
            // withdrawal uses 0 to 5. For example, State 2 reads "充值失败" for a recharge but "待审核"
            // for a withdrawal. Values outside these ranges, or any other TransferType, leave the
            // state text as the view last had it.
            if(records.get(position).TransferType == 1){//1充值
                switch (records.get(position).State){
                    case 1:
                        ((MyViewHolder) holder).state.setText("已提交");
                        break;
                    case 2:
                        ((MyViewHolder) holder).state.setText("充值失败");
                        break;
                    case 3:
                        ((MyViewHolder) holder).state.setText("充值成功");
                        break;
                }
            }else if(records.get(position).TransferType == 2){//2 提现
                switch (records.get(position).State){
                    case 0:
                        ((MyViewHolder) holder).state.setText("提款中");
                        break;
                    case 1:
                        ((MyViewHolder) holder).state.setText("系统处理中");
                        break;
                    case 2:
                            ((MyViewHolder) holder).state.setText("待审核");
                        break;
                    case 3:
                            ((MyViewHolder) holder).state.setText("审核中");
                        break;
                    case 4:
                            ((MyViewHolder) holder).state.setText("提款成功");
                        break;
                    case 5:
                            ((MyViewHolder) holder).state.setText("提款失败");
                        break;
                }
            }
        }
    }

    public void setRecords(List<AppRechargeWithDrawRecordsInfo> records, int filterType) {
        // Replaces the list by reference and does not notify RecyclerView; filterType is only
        // stored here.
        this.records = records;
        this.filterType = filterType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        return new MyViewHolder(inflater.inflate(R.layout.item_transaction_record, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView money;
        public TextView time;
        public TextView state;

        /**
         * Finds the four text views once per inflated row, so binding only sets text and colour.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tvDate);
            money = (TextView) itemView.findViewById(R.id.tvMoneyRecord);
            time = (TextView) itemView.findViewById(R.id.tvTime);
            state = (TextView) itemView.findViewById(R.id.tvMoneyState);
        }
    }
}
