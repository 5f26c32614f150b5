/*
 * Lists trade orders, one item_historical_record row per AppOrderListInfo, each with a summary
 * line and a collapsible detail panel. The owner creates the adapter with an empty list and
 * supplies orders through setOrders. onBindViewHolder maps each order's numeric Action, State and
 * TimeType codes to fixed labels and colors, and formats prices with StringUtils. Tapping a row
 * toggles its detail panel.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppOrderListInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecorderActivityListRecycleAdapter  extends RecyclerView.Adapter {
    /**
     * Empty until setOrders is called, so no rows show at first. After that it holds the caller's
     * list object rather than a copy.
     */
    private List<AppOrderListInfo> orders;
    private final Context context;
    private LayoutInflater inflater;


    public HistoryRecorderActivityListRecycleAdapter(Context context) {
        orders = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Looks up the summary views and the detail panel's views once for each created row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView orderTypeText, orientationText,closeTimeText,buyMoneyText,
                orderIdText,profitText,openTimeText,closePriceText,openPriceText, stateText, cycleTimeText;
        public FrameLayout detailLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            orderTypeText = (TextView)itemView.findViewById(R.id.tvOrderType);
            orientationText = (TextView)itemView.findViewById(R.id.tvOrderOritation);
            closeTimeText = (TextView)itemView.findViewById(R.id.tvOrderPingTime);
            buyMoneyText = (TextView) itemView.findViewById(R.id.tvOrderBuyMoney);
            profitText = (TextView) itemView.findViewById(R.id.tvOrderGetMoney);
            stateText = (TextView)itemView.findViewById(R.id.tvOrderMoneyState);

            orderIdText = (TextView) itemView.findViewById(R.id.tvOrderId);
            openTimeText = (TextView)itemView.findViewById(R.id.tvOrderKaiTime);
            cycleTimeText = (TextView)itemView.findViewById(R.id.tvOrderCycleTime);
            openPriceText = (TextView)itemView.findViewById(R.id.tvOrderKaiMoney);
            closePriceText = (TextView) itemView.findViewById(R.id.tvOrderPingMoney);

            detailLayout = (FrameLayout)itemView.findViewById(R.id.flyHistoricalRecordDetail);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates MyViewHolder, so this check passes for every row.
        if (holder instanceof MyViewHolder) {

            // Close time goes through formatDuration and open time through formatDate, so the two are
            // rendered by different formatters.
            String closeTime = StringUtils.formatDuration(orders.get(position).CloseTime);
            String openTime = StringUtils.formatDate(orders.get(position).OpenTime);

            ((MyViewHolder) holder).closeTimeText.setText(closeTime);
            ((MyViewHolder) holder).openTimeText.setText("开仓时间 : " +openTime);
            ((MyViewHolder) holder).orderTypeText.setText(StringUtils.toStringOrEmpty(orders.get(position).Symbol));
            // Action 1 shows "涨" in trade_red and Action 2 shows "跌" in trade_green. Any other
            // value sets neither text nor color, so a recycled row keeps the label and color it
            // last had.
            switch ((orders.get(position).Action)){
                case 1:
                    ((MyViewHolder) holder).orientationText.setText("涨");
                    ((MyViewHolder) holder).orientationText.setTextColor(context.getResources().getColor(R.color.trade_red));
                    break;
                case 2:
                    ((MyViewHolder) holder).orientationText.setTextColor(context.getResources().getColor(R.color.trade_green));
                    ((MyViewHolder) holder).orientationText.setText("跌");
                    break;
            }

            ((MyViewHolder) holder).buyMoneyText.setText(StringUtils.formatPrice(orders.get(position).Amount));

            // State picks the label and the color for both the state view and the profit view: 0
            // gives "平" in tc_menu, 1 gives "亏" in trade_green, and 2 gives "盈" in trade_red with
            // a "+" before the formatted profit. Any other value leaves both views as the recycled
            // row last showed them.
            switch (orders.get(position).State) {
                case 0:
                    ((MyViewHolder) holder).stateText.setText("平");
                    ((MyViewHolder) holder).stateText.setTextColor(context.getResources().getColor(R.color.tc_menu));
                    ((MyViewHolder) holder).profitText.setTextColor(context.getResources().getColor(R.color.tc_menu));
                    ((MyViewHolder) holder).profitText.setText(StringUtils.formatPrice(orders.get(position).Profit));
                    break;
                case 1:
                    ((MyViewHolder) holder).stateText.setText("亏");
                    ((MyViewHolder) holder).stateText.setTextColor(context.getResources().getColor(R.color.trade_green));
                    ((MyViewHolder) holder).profitText.setTextColor(context.getResources().getColor(R.color.trade_green));
                    ((MyViewHolder) holder).profitText.setText(StringUtils.formatPrice(orders.get(position).Profit));
                    break;
                case 2:
                    ((MyViewHolder) holder).stateText.setText("盈");
                    ((MyViewHolder) holder).stateText.setTextColor(context.getResources().getColor(R.color.trade_red));
                    ((MyViewHolder) holder).profitText.setTextColor(context.getResources().getColor(R.color.trade_red));
                    ((MyViewHolder) holder).profitText.setText("+"+StringUtils.formatPrice(orders.get(position).Profit));
                    break;
            }
            ((MyViewHolder) holder).orderIdText.setText("订单号 : " + StringUtils.toStringOrEmpty(orders.get(position).TradingLimitedID));
            // Only TimeType 1, 3 and 5 are mapped; for example, 3 becomes "周期 : 3分钟". Any other
            // value leaves the cycle text from the previous bind.
            switch (orders.get(position).TimeType){
                case 1:
                    ((MyViewHolder) holder).cycleTimeText.setText("周期 : " + 1 + "分钟");
                    break;
                case 3:
                    ((MyViewHolder) holder).cycleTimeText.setText("周期 : " + 3 + "分钟");
                    break;
                case 5:
                    ((MyViewHolder) holder).cycleTimeText.setText("周期 : " + 5 + "分钟");
                    break;
            }
            ((MyViewHolder) holder).openPriceText.setText("开仓价格 : "+ StringUtils.formatPrice(orders.get(position).OpenPrice));
            ((MyViewHolder) holder).closePriceText.setText("平仓价格 : "+ StringUtils.formatPrice(orders.get(position).ClosePrice));

            // tapping a row shows or hides its detail panel; each bind starts it collapsed
            ((MyViewHolder) holder).detailLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The panel's visibility lives only in the view; the bind above collapses it,
                    // so a recycled row does not show the next order expanded.
                    if(((MyViewHolder) holder).detailLayout.getVisibility() == View.VISIBLE){
                        ((MyViewHolder) holder).detailLayout.setVisibility(View.GONE);
                    }
                    else{
                        ((MyViewHolder) holder).detailLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }



    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards. A null list would make getItemCount throw.
     */
    public void setOrders(List<AppOrderListInfo> orders, int index) {
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_historical_record, parent, false));
    }
}
