/*
 * Lists team members in a RecyclerView. Each row shows an avatar, the real name, the team name and
 * a formatted creation date. The item list starts empty, and setData replaces it as a whole, with
 * no change notification sent. Binding loads the avatar through PicassoUtils with a default
 * placeholder and colours the team name's background according to the member's Depth.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsDetailsInfo;
import com.valmevex.baofengtrade.model.Utils.PicassoUtils;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 队员列表
 */
public class MarinesPeopleCountRecycleAdapter extends RecyclerView.Adapter {

    private final Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so that getItemCount works before setData. setData stores whatever
     * reference it is given, so passing null makes the next count fail.
     */
    private List<AppTeamsDetailsInfo> items;

    public MarinesPeopleCountRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            String url = items.get(position).Avatar;
            // A null or empty avatar URL skips the load and shows the default avatar, so a recycled
            // row keeps no other member's picture.
            if (url != null && url.length() != 0) {
                PicassoUtils.loadImageWithPlaceholder(context, url, R.drawable.default_avatar, ((MyViewHolder) holder).avatar);
            } else {
                // Cancelling first matters because a load started while this view showed an
                // earlier row could still finish and replace the default image.
                Picasso.with(context).cancelRequest(((MyViewHolder) holder).avatar);
                ((MyViewHolder) holder).avatar.setImageResource(R.drawable.default_avatar);
            }
            String time = StringUtils.formatDate(items.get(position).CreateTime);
            ((MyViewHolder) holder).trueName.setText(items.get(position).TrueName);
            ((MyViewHolder) holder).teamName.setText(items.get(position).Name);
            ((MyViewHolder) holder).createTime.setText(time);
            // Depth 1, 2 and 3 each select their own background colour resource for the team name.
            switch (items.get(position).Depth) {
                case 1:
                    ((MyViewHolder) holder).teamName.setBackgroundColor(context.getResources().getColor(R.color.bc_marines_people_count_background1));
                    break;
                case 2:
                    ((MyViewHolder) holder).teamName.setBackgroundColor(context.getResources().getColor(R.color.bc_marines_people_count_background2));
                    break;
                case 3:
                    ((MyViewHolder) holder).teamName.setBackgroundColor(context.getResources().getColor(R.color.bc_marines_people_count_background3));
                    break;
            }
        }
    }

    /**
     * Replaces the list reference without copying it or notifying the adapter.
     */
    public void setData(List<AppTeamsDetailsInfo> items, long count) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_team_level, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        public TextView trueName;
        public TextView teamName;
        public TextView createTime;

        public MyViewHolder(View root) {
            super(root);
            avatar = (ImageView) root.findViewById(R.id.imgVteamAvatar);
            trueName = (TextView) root.findViewById(R.id.tvTrueName);
            teamName = (TextView) root.findViewById(R.id.tvTeamName);
            createTime = (TextView) root.findViewById(R.id.tvCreateTime);
        }
    }
}
