/*
 * Lists the weekly team reward tiers, one AppCommissionInfo per row, and highlights the tier that
 * matches the current level. setData supplies both the level source, a
 * CommissionRankingResponse.Model, and the tier list in one call. Binding compares each row's
 * Level with model.level to choose whether the marker shows and which text colour to use. It then
 * fills in the level, the Commission text and the formatted Reward.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.DataMD.CommissionRankingResponse;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCommissionInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 团队周奖励
 */
public class TeamWeekRewardRecycleAdapter extends RecyclerView.Adapter {
    /**
     * Holds the current level for comparison; it stays null until setData is called.
     */
    private CommissionRankingResponse.Model model;
    /**
     * Starts empty, so the row count is zero before setData.
     */
    private List<AppCommissionInfo> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private final Context context;

    public TeamWeekRewardRecycleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches below set the marker and all three colours, because a recycled row keeps
        // whatever the last bind left. Setting only the highlighted case would leave stale yellow
        // rows and stray markers.
        if (holder instanceof TeamWeekRewardHolder) {
            // setData must have supplied a model before any row binds, or this read fails. The row
            // whose Level equals the current level shows the marker and the yellow texts; any other
            // row hides the marker and takes the plain text colour back.
            if(items.get(position).Level == model.level){
                ((TeamWeekRewardHolder) holder).nowLevel.setVisibility(View.VISIBLE);//显示当前等级
                ((TeamWeekRewardHolder) holder).level.setTextColor(context.getResources().getColor(R.color.tc_team_week_reward_item_yellow));
                ((TeamWeekRewardHolder) holder).require.setTextColor(context.getResources().getColor(R.color.tc_team_week_reward_item_yellow));
                ((TeamWeekRewardHolder) holder).reward.setTextColor(context.getResources().getColor(R.color.tc_team_week_reward_item_yellow));
            } else {
                ((TeamWeekRewardHolder) holder).nowLevel.setVisibility(View.INVISIBLE);
                ((TeamWeekRewardHolder) holder).level.setTextColor(context.getResources().getColor(R.color.text_main));
                ((TeamWeekRewardHolder) holder).require.setTextColor(context.getResources().getColor(R.color.text_main));
                ((TeamWeekRewardHolder) holder).reward.setTextColor(context.getResources().getColor(R.color.text_main));
            }
            ((TeamWeekRewardHolder) holder).level.setText(StringUtils.toStringOrEmpty(items.get(position).Level));
            ((TeamWeekRewardHolder) holder).require.setText(items.get(position).Commission);
            ((TeamWeekRewardHolder) holder).reward.setText(StringUtils.formatPrice(items.get(position).Reward));
        }
    }

    /**
     * Sets the model and the items together, so the level comparison and the rows come from the
     * same call. Both are stored by reference, and the adapter is not notified.
     */
    public void setData(CommissionRankingResponse.Model model, List<AppCommissionInfo> items) {
        this.model = model;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, whatever the viewType.
        return new TeamWeekRewardHolder(inflater.inflate(R.layout.item_week_team_reward, parent, false));
    }

    public class TeamWeekRewardHolder extends RecyclerView.ViewHolder {

        private TextView nowLevel;
        private TextView level;
        private TextView require;
        private TextView reward;

        public TeamWeekRewardHolder(View itemView) {
            // Finds the marker and the three text views once per inflated row.
            super(itemView);
            nowLevel = (TextView) itemView.findViewById(R.id.tvNowLevel);
            level = (TextView) itemView.findViewById(R.id.tvLevel);
            require = (TextView) itemView.findViewById(R.id.tvRequire);
            reward = (TextView) itemView.findViewById(R.id.tvReward);
        }
    }
}
