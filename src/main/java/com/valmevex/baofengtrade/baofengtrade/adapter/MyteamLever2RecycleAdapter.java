/*
 * Lists teams by name and member count. setTeams replaces the list, and the caller must refresh
 * the view.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 将一代团队请求到的数据加入对应的holder
 */
public class MyteamLever2RecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater inflater;
    private List<AppTeamsInfo> teams;

    public MyteamLever2RecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        teams = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list from setTeams counts as empty.
        return teams == null ? 0 : teams.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyteamLevel2ViewHolder) {
            // Number is boxed with Integer.valueOf before StringUtils.toStringOrEmpty turns it
            // into the displayed count.
            if (teams != null && teams.size() > 0) {
                ((MyteamLevel2ViewHolder) holder).teamName.setText(teams.get(position).Name);
                ((MyteamLevel2ViewHolder) holder).teamCount.setText(StringUtils.toStringOrEmpty(Integer.valueOf(teams.get(position).Number)));
            }
        }
    }

    /**
     * Stores the reference as given, with no copy and no notification.
     */
    public void setTeams(List<AppTeamsInfo> teams) {
        this.teams = teams;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyteamLevel2ViewHolder(inflater.inflate(R.layout.item_team_item_level_2, parent, false));
    }

    public class MyteamLevel2ViewHolder extends RecyclerView.ViewHolder {
        private TextView teamName;
        private TextView teamCount;

        public MyteamLevel2ViewHolder(View root) {
            super(root);
            this.teamName = (TextView) root.findViewById(R.id.tvTeamName);
            this.teamCount = (TextView) root.findViewById(R.id.tvTeamCount);
        }
    }
}
