/*
 * Shows how income is split across second-level teams, one inflated row per AppTeamsIncomeInfo
 * with the team name, its Proportion plus a percent sign, and the formatted TotalTransactions and
 * DeservedIncome. The list starts empty and is replaced as a whole through setItems. RecyclerView
 * then reads getItemCount for the size and calls onCreateViewHolder and onBindViewHolder to build
 * and fill each row.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsIncomeInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :团队收益-二级团队的收益分布
 */
public class MyteamLever2TeamDetailRecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AppTeamsIncomeInfo> items;
    private final LayoutInflater inflater;

    public MyteamLever2TeamDetailRecycleAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders built by onCreateViewHolder are filled, and nothing is read from an empty
        // list.
        if (holder instanceof MyteamLever2TeamDetailViewHolder) {
            if(items != null && items.size() > 0){
                // Proportion is appended as it is, so a value of 12.5 shows as "12.5%"; no scaling
                // happens here.
                String percent = items.get(position).Proportion + "%";
                ((MyteamLever2TeamDetailViewHolder) holder).teamName.setText(items.get(position).Name);
                ((MyteamLever2TeamDetailViewHolder) holder).teamMoneyPercent.setText(percent);
                ((MyteamLever2TeamDetailViewHolder) holder).teamMoneyAll.setText(StringUtils.formatPrice(items.get(position).TotalTransactions));
                ((MyteamLever2TeamDetailViewHolder) holder).teamMoneyBelongYou.setText(StringUtils.formatPrice(items.get(position).DeservedIncome));
            }
        }
    }

    public void setItems(List<AppTeamsIncomeInfo> items) {
        // Keeps the caller's list by reference and does not notify the adapter, so the caller must
        // trigger a refresh before the new rows appear.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyteamLever2TeamDetailViewHolder(inflater.inflate(R.layout.item_team_item_level_2_detail_money, parent, false));
    }

    public class MyteamLever2TeamDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView teamName;
        private TextView teamMoneyPercent;
        private TextView teamMoneyAll;
        private TextView teamMoneyBelongYou;

        public MyteamLever2TeamDetailViewHolder(View itemView) {
            // Looks up the four text views once per inflated row, so binding only has to set text.
            super(itemView);
            teamName = (TextView) itemView.findViewById(R.id.tvTeamName);
            teamMoneyPercent = (TextView) itemView.findViewById(R.id.tvTeamMoneyPercent);
            teamMoneyAll = (TextView) itemView.findViewById(R.id.tvTeamMoneyAll);
            teamMoneyBelongYou = (TextView) itemView.findViewById(R.id.tvTeamMoneyBelongYou);
        }
    }
}
