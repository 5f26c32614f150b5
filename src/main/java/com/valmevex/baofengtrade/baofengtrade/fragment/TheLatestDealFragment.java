/*
 * Shows a rolling list of the most recent deals, newest at the top, in a RecyclerView without item
 * animation hooks beyond the custom animator. Callers push each deal through addDeal, which first
 * has the adapter drop its tenth entry and then inserts the new deal at index 0, so the list never
 * holds more than ten. The adapter keeps deals in a LinkedList and binds each row's time, symbol,
 * amount, a colored direction label and one of four bars chosen by amount. addDeal does nothing
 * until onCreateView has built the list and adapter, so deals pushed earlier are lost.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.application.MyApplication;
import com.valmevex.baofengtrade.baofengtrade.view.NoAnimAnimate;
import com.valmevex.baofengtrade.model.Entity.DataMD.TheLatestDeal;

import java.util.LinkedList;

public class TheLatestDealFragment extends Fragment{
    private String tag = TheLatestDealFragment.class.getSimpleName() ;
    private View rootView;
    private RecyclerView recyclerView;
    private RecycleTheLatestDealAdapter  adapter;
    private final int dealType = 1;
    private boolean autoLoad = true;
    private boolean visible = true;


    public TheLatestDealFragment(){
        position = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and returned, so the fragment framework attaches the view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_the_latest_deal,null);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.lvTheLatestDeal);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecycleTheLatestDealAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new NoAnimAnimate());
        return rootView;
    }

    /**
     * With ten deals held, trimDeals(10) removes index 9, the oldest since new deals always go to
     * index 0, and the insert brings the count back to ten; with fewer than ten nothing is
     * removed.
     */
    public void addDeal(TheLatestDeal deal){
        if(adapter != null && recyclerView != null){
            adapter.trimDeals(10);
            adapter.insertDeal(0,deal);
        }
    }

    private int position ;
    class RecycleTheLatestDealAdapter extends RecyclerView.Adapter<ViewHolder>{
        private LinkedList<TheLatestDeal> deals;

        public RecycleTheLatestDealAdapter(){
            deals = new LinkedList<>();
        }

        /**
         * Inserting at location shifts every later deal down by one, so callers pass 0 to put the
         * newest first.
         */
        public void insertDeal(int location,TheLatestDeal deal){
            deals.add(location,deal);
            notifyItemInserted(location);
            // The full data-set notice after the single-item notice makes every visible row
            // rebind, not only the inserted one.
            notifyDataSetChanged();
        }

        // once the list holds ten deals, drops the entry at allowed-1 to make room
        public void trimDeals(int allowed){
            if(deals.size() >= 10){
                deals.remove(allowed-1);
                notifyItemRemoved(allowed-1);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the application context; passing parent with attachToRoot false lets
            // the row take its layout params from the list without being added twice.
            View itemView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.item_the_latest,parent,false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Guards the empty list before indexing; a null entry in the list is also skipped,
            // leaving the recycled row's old content on screen.
            if(deals.size() == 0)
                return;
            TheLatestDeal deal = deals.get(position);
            if(deal == null){
                return;
            }
            if(deal.Subtime != null)
                holder.timeView.setText(deal.Subtime);
            if(deal.Symbol != null)
                holder.goodsView.setText(deal.Symbol);

                // A missing amount or the string "0" shows the fixed label 券 in place of a number.
                if(deal.BuyCount != null && !deal.BuyCount.equals("0")){
                    holder.moneyView.setText(deal.BuyCount);
                }else{
                    holder.moneyView.setText("券");
                }

            // Direction 1 gives red text and the label 买涨; every other value, including 0, gives
            // green text and 买跌.
            if(deal.Direction == 1){
                holder.moneyView.setTextColor(getResources().getColor(R.color.trade_red));
                holder.directionView.setTextColor(getResources().getColor(R.color.trade_red));
                holder.directionView.setText("买涨");
            }else{
                holder.moneyView.setTextColor(getResources().getColor(R.color.trade_green));
                holder.directionView.setTextColor(getResources().getColor(R.color.trade_green));
                holder.directionView.setText("买跌");
            }

            // only one bar is shown; its size follows the deal amount
            double count = Double.valueOf(deal.BuyCount != null?deal.BuyCount:"0");
            // Thresholds are strict: 5000 shows the 20dp bar, 1000 the 15dp bar, 500 the 10dp bar,
            // and exactly 400 or a null amount (read as 0) the 5dp bar. A non-numeric BuyCount
            // makes Double.valueOf throw. Every branch sets all four visibilities because rows are
            // recycled and may still show the bar of an earlier deal.
            if(count>4000){
                holder.bar20dp.setVisibility(View.VISIBLE);
                holder.bar15dp.setVisibility(View.INVISIBLE);
                holder.bar10dp.setVisibility(View.INVISIBLE);
                holder.bar5dp.setVisibility(View.INVISIBLE);

                if(deal.Direction == 1){
                    holder.bar20dp.setBackgroundColor(getResources().getColor(R.color.trade_red));
                }else{
                    holder.bar20dp.setBackgroundColor(getResources().getColor(R.color.trade_green));
                }
            }else if(count>900){
                holder.bar20dp.setVisibility(View.INVISIBLE);
                holder.bar15dp.setVisibility(View.VISIBLE);
                holder.bar10dp.setVisibility(View.INVISIBLE);
                holder.bar5dp.setVisibility(View.INVISIBLE);

                if(deal.Direction == 1){
                    holder.bar15dp.setBackgroundColor(getResources().getColor(R.color.trade_red));
                }else{
                    holder.bar15dp.setBackgroundColor(getResources().getColor(R.color.trade_green));
                }
            }else if(count>400){
                holder.bar20dp.setVisibility(View.INVISIBLE);
                holder.bar15dp.setVisibility(View.INVISIBLE);
                holder.bar10dp.setVisibility(View.VISIBLE);
                holder.bar5dp.setVisibility(View.INVISIBLE);

                if(deal.Direction == 1){
                    holder.bar10dp.setBackgroundColor(getResources().getColor(R.color.trade_red));
                }else{
                    holder.bar10dp.setBackgroundColor(getResources().getColor(R.color.trade_green));
                }
            }else{
                holder.bar20dp.setVisibility(View.INVISIBLE);
                holder.bar15dp.setVisibility(View.INVISIBLE);
                holder.bar10dp.setVisibility(View.INVISIBLE);
                holder.bar5dp.setVisibility(View.VISIBLE);

                if(deal.Direction == 1){
                    holder.bar5dp.setBackgroundColor(getResources().getColor(R.color.trade_red));
                }else{
                    holder.bar5dp.setBackgroundColor(getResources().getColor(R.color.trade_green));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null so the RecyclerView asks for no rows.
            return deals!= null?deals.size():0;
        }
    }

    /**
     * Looks up the row's views once when the holder is made, so binding only sets text, colors and
     * visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView,goodsView,directionView,moneyView;
        public View bar5dp,bar10dp,bar15dp,bar20dp;
        public final View container;
        public ViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            goodsView = (TextView) itemView.findViewById(R.id.tvGoods);
            directionView = (TextView) itemView.findViewById(R.id.tvDirection);
            moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
            bar5dp = itemView.findViewById(R.id.v5dp);
            bar10dp = itemView.findViewById(R.id.v10dp);
            bar15dp = itemView.findViewById(R.id.v15dp);
            bar20dp = itemView.findViewById(R.id.v20dp);
            container = itemView;
        }
    }
}
