/*
 * Lists subordinates' closed trades together with the commission earned on each, one row per
 * income record. The list starts empty and is swapped by setData, after which the caller refreshes
 * the view. Each row shows the avatar, the name, the trade amount, the close time and the
 * commission.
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
import com.valmevex.baofengtrade.model.Entity.PublicData.AppTeamsIncomeDetailsInfo;
import com.valmevex.baofengtrade.model.Utils.PicassoUtils;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下属交易流水
 */
public class MarinesReceiptsDetailAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final RecyclerView recyclerView;
    private final LayoutInflater inflater;
    private List<AppTeamsIncomeDetailsInfo> incomes;
    private int count;

    public MarinesReceiptsDetailAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        incomes = new ArrayList<>();

    }

    @Override
    public int getItemCount() {
        return incomes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // Returns before touching the list when it is empty, so get(position) is never reached
            // on an empty list.
            if (incomes.size() == 0) {
                return;
            }
            String url = incomes.get(position).Avatar;
            // This follows the same avatar rule as the member list: a null or empty URL cancels
            // any pending Picasso load for this view and sets the default image, so a recycled row
            // does not keep an earlier picture.
            if (url != null && url.length() != 0) {
                PicassoUtils.loadImageWithPlaceholder(context, url, R.drawable.default_avatar, ((MyViewHolder) holder).avatar);
            } else {
                Picasso.with(context).cancelRequest(((MyViewHolder) holder).avatar);
                ((MyViewHolder) holder).avatar.setImageResource(R.drawable.default_avatar);
            }
            ((MyViewHolder) holder).name.setText(incomes.get(position).TrueName);
            ((MyViewHolder) holder).traceMoney.setText("交易金额 : " + incomes.get(position).Amount);
            // The close time goes through formatDateTime. Amount and Commissions are joined to
            // their labels by plain string concatenation, without the formatPrice step used for
            // amounts elsewhere.
            String time = StringUtils.formatDateTime(incomes.get(position).CloseTime);
            ((MyViewHolder) holder).time.setText(time);
            ((MyViewHolder) holder).money.setText("收益 : " + incomes.get(position).Commissions);
        }

    }

    /**
     * Stores the list reference and the count as given. Neither is copied, and no change
     * notification is sent.
     */
    public void setData(List<AppTeamsIncomeDetailsInfo> items, int count) {
        this.incomes = items;
        this.count = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_team_earning, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        public TextView name;
        public TextView traceMoney;
        public TextView time;
        public TextView money;

        public MyViewHolder(View root) {
            super(root);
            avatar = (ImageView) root.findViewById(R.id.imgVteamEAvatar);
            name = (TextView) root.findViewById(R.id.tvName);
            traceMoney = (TextView) root.findViewById(R.id.tvTraceMoney);
            time = (TextView) root.findViewById(R.id.tvTime);
            money = (TextView) root.findViewById(R.id.tvMoney);
        }
    }
}
