/*
 * Shows a list of area entries by name. A tap posts an AreaInfoEvent carrying the tapped
 * AppAreasInfo to the default EventBus, so the EventBus subscribers, not the adapter, handle the
 * choice. The list starts empty, and setAreas replaces it and also keeps a ChooseCityDialog
 * reference.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.view.ChooseCityDialog;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppAreasInfo;
import com.valmevex.baofengtrade.model.EventBus.AreaInfoEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择省份城市地区界面之省份List适配
 */
public class ChooseAddressRecycleAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last holder created.
     */
    private AddressHolder holder;
    private List<AppAreasInfo> areas;
    private ChooseCityDialog dialog;

    public class AddressHolder extends RecyclerView.ViewHolder{
        private TextView provinceName;
        public AddressHolder(View itemView) {
            super(itemView);
            provinceName = (TextView) itemView.findViewById(R.id.tvProvinceName);
        }
    }

    public ChooseAddressRecycleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        areas = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list from setAreas shows as zero rows instead of throwing.
        return areas == null ? 0 : areas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddressHolder){
            ((AddressHolder) holder).provinceName.setText(areas.get(position).Name);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read from the list at tap time, so the event carries whatever
                    // the list holds at that position when the user taps.
                    EventBus.getDefault().post(new AreaInfoEvent(areas.get(position)));
                }
            });
        }
    }

    /**
     * Stores the list by reference with no notify call, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void setAreas(ChooseCityDialog dialog, List<AppAreasInfo> areas) {
        this.areas = areas;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        holder = new AddressHolder(inflater.inflate(R.layout.item_province_choose,parent,false));
        return holder;
    }
}
