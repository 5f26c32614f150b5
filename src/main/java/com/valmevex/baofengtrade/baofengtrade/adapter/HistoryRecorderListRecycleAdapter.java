/*
 * Shows closed trade orders in a RecyclerView, followed by one extra footer row that either offers
 * to load more or says there is nothing more. setData supplies the order list and the total number
 * of orders. getItemCount adds one row for the footer, getItemViewType marks the last position as
 * type 1, and onCreateViewHolder builds a MyViewHolder for type 0 and a LoadMoreViewHolder for
 * type 1. Binding an order row fills its summary and a collapsible detail panel. Binding the
 * footer compares the loaded count with total, and a tap on load more goes to the LoadMoreListener
 * given through setLoadMoreListener.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.appbase.Interface.LoadMoreListener;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppOrderListInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.List;

/**
 * 历史权益头部的列表展示
 */
public class HistoryRecorderListRecycleAdapter extends RecyclerView.Adapter {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Null until setData is called, and while null the adapter reports no rows at all, not even
     * the footer.
     */
    private List<AppOrderListInfo> orders;
    /**
     * The footer's click handler calls this without a null check, so it must be set before load
     * more can be tapped.
     */
    private LoadMoreListener loadMoreListener;
    /**
     * Total number of orders available; it is compared with orders.size() to choose between the
     * load more and no more footer states.
     */
    private int total;

    public HistoryRecorderListRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The row after the last order is the footer. With 5 orders this returns 6, and the footer
        // sits at position 5. An empty but non-null list still gives a single footer row.
        return orders == null ? 0 : orders.size() + 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            String timePing = StringUtils.formatMonthDayTime(orders.get(position).CloseTime);
            String timeKai = StringUtils.formatDateTime(orders.get(position).OpenTime);
            ((MyViewHolder) holder).closeTime.setText(timePing);//平仓时间
            ((MyViewHolder) holder).openTime.setText("开仓时间 : " + timeKai);//开仓时间
            ((MyViewHolder) holder).orderType.setText(StringUtils.toStringOrEmpty(orders.get(position).Symbol));//订单type
//            2 : 跌 1涨
            switch (orders.get(position).Action) {
                // Action 1 shows 涨 in trade_red and Action 2 shows 跌 in trade_green. The colours
                // are read from resources on every bind.
                case 1:
                    ((MyViewHolder) holder).orientation.setText("涨");
                    ((MyViewHolder) holder).orientation.setTextColor(context.getResources().getColor(R.color.trade_red));
                    break;
                case 2:
                    ((MyViewHolder) holder).orientation.setTextColor(context.getResources().getColor(R.color.trade_green));
                    ((MyViewHolder) holder).orientation.setText("跌");
                    break;
            }
            ((MyViewHolder) holder).buyMoney.setText(StringUtils.formatPrice(orders.get(position).Amount));//投资的钱
//            0:平 1:亏 2:赢
            switch (orders.get(position).State) {
                // State sets the label and one colour shared by the label and the profit text: 0
                // uses tc_menu, 1 uses trade_green and 2 uses trade_red.
                case 0:
                    ((MyViewHolder) holder).moneyState.setText("平");
                    ((MyViewHolder) holder).moneyState.setTextColor(context.getResources().getColor(R.color.tc_menu));
                    ((MyViewHolder) holder).profit.setTextColor(context.getResources().getColor(R.color.tc_menu));
                    ((MyViewHolder) holder).profit.setText(StringUtils.formatPrice(orders.get(position).Profit));
                    break;
                case 1:
                    ((MyViewHolder) holder).moneyState.setText("亏");
                    ((MyViewHolder) holder).moneyState.setTextColor(context.getResources().getColor(R.color.trade_green));
                    ((MyViewHolder) holder).profit.setTextColor(context.getResources().getColor(R.color.trade_green));
                    ((MyViewHolder) holder).profit.setText(StringUtils.formatPrice(orders.get(position).Profit));
                    break;
                // Only a winning order gets an explicit plus sign in front of the formatted
                // profit. Flat and losing orders show the formatted value as it comes.
                case 2:
                    ((MyViewHolder) holder).moneyState.setText("盈");
                    ((MyViewHolder) holder).moneyState.setTextColor(context.getResources().getColor(R.color.trade_red));
                    ((MyViewHolder) holder).profit.setTextColor(context.getResources().getColor(R.color.trade_red));
                    ((MyViewHolder) holder).profit.setText("+" + StringUtils.formatPrice(orders.get(position).Profit));
                    break;
            }
            ((MyViewHolder) holder).orderId.setText("订单号 : " + (StringUtils.toStringOrEmpty(Integer.valueOf(orders.get(position).TradingLimitedID))));
//            (1:一分钟 3:三分钟 5:五分钟)
            switch (orders.get(position).TimeType) {
                // TimeType 1, 3 or 5 becomes a 1-, 3- or 5-minute cycle label.
                case 1:
                    ((MyViewHolder) holder).cycleTime.setText("周期 : 1分钟");
                    break;
                case 3:
                    ((MyViewHolder) holder).cycleTime.setText("周期 : 3分钟");
                    break;
                case 5:
                    ((MyViewHolder) holder).cycleTime.setText("周期 : 5分钟");
                    break;
            }
            ((MyViewHolder) holder).openPrice.setText("开仓价格 : " + StringUtils.formatPrice(orders.get(position).OpenPrice));//开仓的钱
            ((MyViewHolder) holder).closePrice.setText("平仓价格 : " + StringUtils.formatPrice(orders.get(position).ClosePrice));//平仓的钱
            // Each bind replaces the row's click listener. A click toggles only this holder's
            // detail panel between VISIBLE and GONE; each bind starts it collapsed.
            ((MyViewHolder) holder).detailLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel's own visibility is the only toggle state. The adapter keeps no
                    // record of which rows were expanded, so a rebound row is collapsed again.
                    if (((MyViewHolder) holder).detailLayout.getVisibility() == View.VISIBLE) {
                        ((MyViewHolder) holder).detailLayout.setVisibility(View.GONE);
                    } else {
                        ((MyViewHolder) holder).detailLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (holder instanceof LoadMoreViewHolder) {//没有更多了判断
            // Equal counts mean everything is loaded. With total 12 and 12 orders the footer shows
            // noMore. With 5 of 12 loaded it shows loadMore and attaches a fresh click listener on
            // each bind; the no more branch attaches none.
            if (total == orders.size()) {
                ((LoadMoreViewHolder) holder).noMore.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).loadMore.setVisibility(View.GONE);
            } else {
                ((LoadMoreViewHolder) holder).noMore.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).loadMore.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).loadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreListener.onLoadMore();
                    }
                });
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Only swaps the references: the list is not copied and the adapter is not notified, so the
     * caller must refresh the RecyclerView itself.
     */
    public void setData(List<AppOrderListInfo> orders, int total) {
        this.orders = orders;
        this.total = total;
    }

    @Override
    public int getItemViewType(int position) {
        // Because getItemCount is one more than the number of orders, the last position (index
        // orders.size()) is always the footer, type 1. Every earlier position is an order, type 0.
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type from getItemViewType picks the layout: item_historical_record for an order and
        // item_loadmore for the footer.
        return viewType == 0 ? new MyViewHolder(inflater.inflate(R.layout.item_historical_record, parent, false)) : new LoadMoreViewHolder(inflater.inflate(R.layout.item_loadmore, parent, false));
    }

    /**
     * Holds the views of one order row. The summary views are always visible, and detailLayout is
     * the panel that a tap expands or collapses.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView orderType;//订单type
        public TextView orientation;//看涨看跌
        public TextView closeTime;//平仓时间
        public TextView buyMoney;//买入钱数
        public TextView profit;//盈利钱数
        public TextView moneyState;//亏盈图标
        public TextView orderId;//订单号
        public TextView openTime;//开仓时间
        public TextView cycleTime;//周期
        public TextView openPrice;//开仓价格
        public TextView closePrice;//平仓价格
        public FrameLayout detailLayout;//订单详情

        public MyViewHolder(View root) {
            super(root);
            orderType = (TextView) root.findViewById(R.id.tvOrderType);
            orientation = (TextView) root.findViewById(R.id.tvOrderOritation);
            closeTime = (TextView) root.findViewById(R.id.tvOrderPingTime);
            buyMoney = (TextView) root.findViewById(R.id.tvOrderBuyMoney);
            profit = (TextView) root.findViewById(R.id.tvOrderGetMoney);
            moneyState = (TextView) root.findViewById(R.id.tvOrderMoneyState);
            orderId = (TextView) root.findViewById(R.id.tvOrderId);
            openTime = (TextView) root.findViewById(R.id.tvOrderKaiTime);
            cycleTime = (TextView) root.findViewById(R.id.tvOrderCycleTime);
            openPrice = (TextView) root.findViewById(R.id.tvOrderKaiMoney);
            closePrice = (TextView) root.findViewById(R.id.tvOrderPingMoney);
            detailLayout = (FrameLayout) root.findViewById(R.id.flyHistoricalRecordDetail);
        }
    }
}
