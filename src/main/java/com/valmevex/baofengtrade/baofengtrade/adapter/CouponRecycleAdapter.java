/*
 * Binds coupon rows the same way as the black-voucher adapter, except that the list and the type
 * are fixed at construction and rows are inflated from item_red_voucher. The class is marked
 * @Deprecated. onBindViewHolder fills a MyViewHolder from the coupon at that position. A second
 * branch handles a LoadMoreViewHolder: when loadMorePosition equals the coupon count, it hides the
 * load-more view and shows the no-more view.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.trade.VouchersDetailsActivity;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppCouponInfo;
import com.valmevex.baofengtrade.model.Utils.StringUtils;

import java.util.List;

@Deprecated
public class CouponRecycleAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the caller's list by reference and is never reassigned, so later changes the caller
     * makes to that list appear here once the adapter is notified. A null list would make
     * getItemCount throw.
     */
    private List<AppCouponInfo> coupons;
    /**
     * Compared with coupons.size() when a load-more holder is bound.
     */
    private int loadMorePosition;
    /**
     * Only passed to VouchersDetailsActivity when a row is tapped.
     */
    private int couponType;

    public CouponRecycleAdapter(Context context, List<AppCouponInfo> coupons, int couponType) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.coupons = coupons;
        this.couponType = couponType;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView bigNumText, tradeTypeText, tradeTimeText, ringValueText,
                typeText, startTimeText, endTimeText, signText;
        private TextView useRangeText;

        public MyViewHolder(View itemView) {
            super(itemView);
            bigNumText = (TextView) itemView.findViewById(R.id.tvVoucherBigNum);
            tradeTypeText = (TextView) itemView.findViewById(R.id.tvVoucherTradeType);
            tradeTimeText = (TextView)itemView.findViewById(R.id.tvVoucherTradeTime);
            ringValueText = (TextView)itemView.findViewById(R.id.tvVoucherRingValue);
            typeText = (TextView)itemView.findViewById(R.id.tvVoucherType);
            startTimeText = (TextView) itemView.findViewById(R.id.tvVoucherStartTime);
            endTimeText = (TextView) itemView.findViewById(R.id.tvVoucherEndTime);
            useRangeText = (TextView)itemView.findViewById(R.id.tvVoucherUseRange);
            signText = (TextView) itemView.findViewById(R.id.tvFuhao);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bigNumText.setText(StringUtils.toStringOrEmpty(coupons.get(position).CouponAmount));
            // If either symbol name or time types is non-empty, a blank one shows "无限制" and a set
            // one shows its own value. If both are null or empty, the fixed pair "全场" and "使用"
            // fills the two views.
            if ((coupons.get(position).SymbolName != null && !coupons.get(position).SymbolName.equals(""))||
                    (coupons.get(position).TimeTypes != null && !coupons.get(position).TimeTypes.equals(""))) {
                if (coupons.get(position).SymbolName != null && !coupons.get(position).SymbolName.equals(""))
                    ((MyViewHolder) holder).tradeTypeText
                            .setText(StringUtils.toStringOrEmpty(coupons.get(position).SymbolName));
                else
                    ((MyViewHolder) holder).tradeTypeText.setText("无限制");
                if (coupons.get(position).TimeTypes != null && !coupons.get(position).TimeTypes.equals(""))
                    ((MyViewHolder) holder).tradeTimeText
                            .setText(StringUtils.toStringOrEmpty(coupons.get(position).TimeTypes));
                else
                    ((MyViewHolder) holder).tradeTimeText.setText("无限制");

            } else {
                ((MyViewHolder) holder).tradeTypeText.setText("全场");
                ((MyViewHolder) holder).tradeTimeText.setText("使用");
            }

            String startTime = StringUtils.formatDate(coupons.get(position).AddTime);
            String endTime = StringUtils.formatDate(coupons.get(position).OverdueTime);

            // An OverdueTime of 0 puts the permanent-validity text in the start view and blanks
            // both the end view and the "~" separator. Any other value shows the AddTime and
            // OverdueTime dates joined by "~".
            if(coupons.get(position).OverdueTime == 0){
                 ((MyViewHolder) holder).startTimeText.setText("永久有效");
                 ((MyViewHolder) holder).startTimeText.setTextScaleX(1);
                 ((MyViewHolder) holder).endTimeText.setText("");
                 ((MyViewHolder) holder).signText.setText("");
            }else{
                ((MyViewHolder) holder).startTimeText.setText(startTime);
                ((MyViewHolder) holder).endTimeText.setText(endTime);
                 ((MyViewHolder) holder).signText.setText("~");
              }

            ((MyViewHolder) holder).ringValueText.setText(StringUtils.toStringOrEmpty(coupons.get(position).Number));

            // Zero means the coupon can be used at any amount. Otherwise the threshold is wrapped
            // as "满" + amount + "可使用".
            if (coupons.get(position).SatisfyAmount == 0)
                ((MyViewHolder) holder).useRangeText.setText("任何金额可使用");
            else
                 ((MyViewHolder) holder).useRangeText.setText("满" + StringUtils.toStringOrEmpty(coupons.get(position).SatisfyAmount) + "可使用");


            ((MyViewHolder) holder).typeText.setText(StringUtils.toStringOrEmpty(coupons.get(position).CouponName));
            // Rebuilt on each bind, so a recycled row opens the coupon it currently shows, read at
            // the position captured when the row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VouchersDetailsActivity.start(context,coupons.get(position),couponType);
                }
            });
        }else if(holder instanceof LoadMoreViewHolder){
            // Only when the counter matches the list size are the load-more view hidden and the
            // no-more view shown. Otherwise both views keep the visibility they already had.
            if(loadMorePosition == coupons.size()) {
                ((LoadMoreViewHolder) holder).loadMore.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).noMore.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_red_voucher, parent, false));
    }

}
