/*
 * Binds a list of delivery addresses into a ListView, one row per entry, and keeps each row's
 * child views in a ViewHolder stored in the row's tag so that recycled rows are reused. The list
 * comes from setAddresses. Taps on the delete, edit and default-checkbox controls pass the row
 * position to the EditAddressListener given through setListener, so that listener must be set
 * before the rows can be tapped. Each row shows the contact name, the phone number, one joined
 * address string and a checkbox for the default address.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valmevex.baofengtrade.baofengtrade.EditAddressListener;
import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppDetailsAddressInfo;

import java.util.List;

/**
 * 收货地址界面的收货地址List
 */
public class AddressAdapter extends BaseAdapter {
    /**
     * Rows shown by the adapter; it may stay null, and then getCount reports zero rows and getView
     * skips filling the text.
     */
    private List<AppDetailsAddressInfo> addresses;
    private Context context;
    /**
     * Receives the delete, edit and select-default events; it is called directly inside the click
     * handlers with no null check.
     */
    private EditAddressListener listener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    public void setListener(EditAddressListener listener) {
        this.listener = listener;
    }

    public void setAddresses(List<AppDetailsAddressInfo> addresses) {
        this.addresses = addresses;
    }

    private class ViewHolder{
        private CheckBox checkDefault;
        private TextView setDefault;
        private TextView name;
        private TextView address;
        private TextView phone;
        private TextView delete;
        private TextView edit;
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means the ListView has no row to recycle, so a new row is inflated and its
        // children are looked up once and cached in the tag; recycled rows skip every findViewById
        // call.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_address_list,null);
            holder = new ViewHolder();
            holder.checkDefault = (CheckBox) view.findViewById(R.id.cbCheckDefault);
            holder.address = (TextView) view.findViewById(R.id.tvAddr);
            holder.delete = (TextView) view.findViewById(R.id.tvAddrDelete);
            holder.edit = (TextView) view.findViewById(R.id.tvAddrEdit);
            holder.name = (TextView) view.findViewById(R.id.tvAddrName);
            holder.phone = (TextView) view.findViewById(R.id.tvAddrPhone);
            holder.setDefault = (TextView) view.findViewById(R.id.tvSetDefault);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Listeners are set again on every bind, recycled rows included, because the old handlers
        // captured the position that row showed before.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddressDeleted(position);
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddressEdited(position);
            }
        });

        // setOnClickListener makes the checkbox clickable again, so the setClickable call further
        // down must come after this line or the default row would become tappable.
        holder.checkDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddressSelected(position);
            }
        });

        if (addresses != null){

            holder.name.setText(addresses.get(position).ContactName);
            holder.phone.setText(addresses.get(position).MobilePhone);

            // Province, city, area and detail are joined with no separator, so the parts "A", "B",
            // "C", "D" display as "ABCD".
            StringBuilder sb = new StringBuilder();
            sb.append(addresses.get(position).ProvinceName);
            sb.append(addresses.get(position).CityName);
            sb.append(addresses.get(position).AreaName);
            sb.append(addresses.get(position).DetailAddress);

            holder.address.setText(sb.toString());

            // An IsDefault of 0 leaves the box unchecked and clickable so the user can choose this
            // address; any other value checks the box and makes it unclickable, so tapping the
            // current default sends no event.
            if (addresses.get(position).IsDefault == 0){
                holder.checkDefault.setChecked(false);
                holder.checkDefault.setClickable(true);
            }else {
                holder.checkDefault.setChecked(true);
                holder.checkDefault.setClickable(false);
            }
        }

        return view;
    }
}
