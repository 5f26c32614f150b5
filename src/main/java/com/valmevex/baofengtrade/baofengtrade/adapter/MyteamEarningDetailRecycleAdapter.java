/*
 * Shows team income rows: a name, a share percentage, the total transactions and the income owed
 * to the user. Tapping a row opens TeamEarningDetailLevel2Activity. setData replaces both the list
 * and the dataType that clicks pass on. Each holder attaches its click listener once, in its
 * constructor, so the listener reads dataType and the row's adapter position at the moment of the
 * tap, not at bind time.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.trade.TeamEarningDetailLevel2Activity;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsIncomeInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队=>收益详情
 */
public class MyteamEarningDetailRecycleAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<AppTeamsIncomeInfo> items;
    private int dataType;
    private int selectedPosition;
    public MyteamEarningDetailRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows, and onBindViewHolder guards the same way.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyteamEarningDetailHolder) {
            if (items != null && items.size() > 0) {
                // Proportion gets a percent sign appended, so a value of 15 shows as 15%.
                String percent = items.get(position).Proportion + "%";
                ((MyteamEarningDetailHolder) holder).name.setText(items.get(position).Name);
                ((MyteamEarningDetailHolder) holder).percent.setText(StringUtils.toStringOrEmpty(percent));
                ((MyteamEarningDetailHolder) holder).total.setText(StringUtils.formatPrice(items.get(position).TotalTransactions));
                ((MyteamEarningDetailHolder) holder).ownShare.setText(StringUtils.formatPrice(items.get(position).DeservedIncome));
            }
        }
    }

    /**
     * dataType is kept only so that a row click can pass it to the next screen.
     */
    public void setData(List<AppTeamsIncomeInfo> items, int dataType) {
        this.items = items;
        this.dataType = dataType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyteamEarningDetailHolder(inflater.inflate(R.layout.item_team_earning_detail_table, parent, false));
    }

    public class MyteamEarningDetailHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView percent;
        private TextView total;
        private TextView ownShare;

        public MyteamEarningDetailHolder(View root) {
            super(root);
            this.name = (TextView) root.findViewById(R.id.tvName);
            this.percent = (TextView) root.findViewById(R.id.tvPercent);
            this.total = (TextView) root.findViewById(R.id.tvAll);
            this.ownShare = (TextView) root.findViewById(R.id.tvBelongYou);
            // The next screen receives the row number counted from 1: tapping the third row,
            // adapter position 2, passes 3. The position is also saved in selectedPosition.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    TeamEarningDetailLevel2Activity.start(context, dataType, getAdapterPosition() + 1);
                }
            });
        }
    }
}
