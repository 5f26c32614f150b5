/*
 * Shows coupons in a RecyclerView, each row displaying the amount, usage range, validity period,
 * count, minimum spend and coupon name. setCoupons replaces the list and also stores a total count
 * and a source value. A source of 1 tints rows by coupon name, and the source is passed to
 * CouponDetailActivity when a row is tapped. The bind method also fills a LoadMoreViewHolder
 * footer, comparing totalCount with the loaded list size to switch the footer to its no-more
 * state.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.trade.CouponDetailActivity;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCouponInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表RecycleAdapter
 */
public class CouponAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;
    private List<AppCouponInfo> coupons;
    private RecyclerView recyclerView;
    /**
     * Passed on to CouponDetailActivity when a row is tapped; only the value 1 turns on the
     * per-name colours.
     */
    private int source;
    /**
     * Compared with coupons.size() to decide whether the footer shows its no-more state.
     */
    private int totalCount;

    public CouponAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        coupons = new ArrayList<>();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView count;
        public TextView condition;
        public TextView couponType;
        public TextView money;
        public TextView time;
        public TextView range;
        public LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            count = (TextView) itemView.findViewById(R.id.txtCount);
            condition = (TextView) itemView.findViewById(R.id.txtCondition);
            couponType = (TextView) itemView.findViewById(R.id.txtCouponType);
            money = (TextView) itemView.findViewById(R.id.txtMoney);
            time = (TextView) itemView.findViewById(R.id.txtTime);
            range = (TextView) itemView.findViewById(R.id.txtRange);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder){
            //设置金额
            ((MyViewHolder) holder).money.setText(StringUtils.toStringOrEmpty(coupons.get(position).CouponAmount));
            //设置使用范围
            StringBuilder sb = new StringBuilder();
            // When both SymbolName and TimeTypes are null or empty, the range reads "全场使用";
            // otherwise each part is appended, with "无限制" for a missing part, so SymbolName "X"
            // with a null TimeTypes gives "X无限制".
            if ((coupons.get(position).SymbolName == null || coupons.get(position).SymbolName.equals(""))
                    && (coupons.get(position).TimeTypes == null || coupons.get(position).TimeTypes.equals(""))){
                sb.append("全场使用");
            }else {
                if (coupons.get(position).SymbolName != null && !coupons.get(position).SymbolName.equals("")){
                    sb.append(coupons.get(position).SymbolName);
                }else {
                    sb.append("无限制");
                }
                if (coupons.get(position).TimeTypes != null && !coupons.get(position).TimeTypes.equals("")){
                    sb.append(coupons.get(position).TimeTypes);
                }else{
                    sb.append("无限制");
                }
            }

            ((MyViewHolder) holder).range.setText(sb.toString());
            //设置有效期
            String addTime = StringUtils.formatDate(coupons.get(position).AddTime);
            String overDueTime = StringUtils.formatDate(coupons.get(position).OverdueTime);
            // An OverdueTime of 0 shows the permanent-validity text instead of a date range; both
            // dates are formatted before this check, even when they are not used.
            if (coupons.get(position).OverdueTime == 0){
                ((MyViewHolder) holder).time.setText("有效期:"+"永久有效");
            }else{
                ((MyViewHolder) holder).time.setText("有效期:"+addTime+"至"+overDueTime);
            }

            //设置请用张数
            ((MyViewHolder) holder).count.setText(StringUtils.toStringOrEmpty(coupons.get(position).Number));
            //设置请用条件
            if (coupons.get(position).SatisfyAmount == 0){
                ((MyViewHolder) holder).condition.setText("任何金额可使用");
            }else{
                ((MyViewHolder) holder).condition.setText("满"+StringUtils.toStringOrEmpty(coupons.get(position).SatisfyAmount)+"可使用");
            }
            //设置券类型
            String couponType = StringUtils.toStringOrEmpty(coupons.get(position).CouponName).trim();
            ((MyViewHolder) holder).couponType.setText(couponType);

            // The cast requires the row layout's background to be a GradientDrawable.
            GradientDrawable myGrad = (GradientDrawable) ((MyViewHolder) holder).layout.getBackground();

            // Colours are set only for the three listed names under source 1; in every other case
            // the background and count colours are left as they were, so a recycled row keeps its
            // earlier tint.
            if (source == 1){
                // The name was trimmed above, so surrounding spaces from the server do not stop a
                // match.
                if (couponType.equals("必盈券")){
                    myGrad.setColor(Color.parseColor("#C72D18"));
                    ((MyViewHolder) holder).count.setTextColor(Color.parseColor("#C72D18"));
                }else if(couponType.equals("增益券")){
                    myGrad.setColor(Color.parseColor("#e19f00"));
                    ((MyViewHolder) holder).count.setTextColor(Color.parseColor("#e19f00"));
                }else if("直盈券".equals(couponType)){
                    myGrad.setColor(Color.parseColor("#3b58eb"));
                    ((MyViewHolder) holder).count.setTextColor(Color.parseColor("#3b58eb"));
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the row was bound, so the tap opens the
                    // coupon that sits at that index at tap time.
                    CouponDetailActivity.start(context,coupons.get(position),source);
                }
            });
        }else if (holder instanceof LoadMoreViewHolder){
            // Only when the total equals the number loaded does the footer hide its load-more view
            // and show no-more; otherwise both footer views are left as they are.
            if (totalCount == coupons.size()){
                ((LoadMoreViewHolder) holder).loadMore.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).noMore.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCoupons(List<AppCouponInfo> coupons, int totalCount,int source) {
        // The list is stored by reference with no notify call, so the caller must refresh the
        // RecyclerView afterwards.
        this.coupons = coupons;
        this.source = source;
        this.totalCount = totalCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row is inflated from the coupon layout as a MyViewHolder.
        return new MyViewHolder(inflater.inflate(R.layout.listview_coupon,parent,false));
    }
}
