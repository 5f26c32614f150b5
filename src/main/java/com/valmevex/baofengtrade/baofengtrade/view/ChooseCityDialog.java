/*
 * Shows a titleless dialog that lists areas in a vertical RecyclerView, using
 * ChooseAddressRecycleAdapter, which receives both the area list and the dialog itself. Tapping
 * the exit icon only notifies the registered listener's onCancel; the dialog does not dismiss
 * itself.
 */
package com.valmevex.baofengtrade.baofengtrade.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.adapter.ChooseAddressRecycleAdapter;
import com.valmevex.baofengtrade.model.Entity.PublicData.AppAreasInfo;

import java.util.List;

public class ChooseCityDialog extends Dialog {
    private Context context;

    private RecyclerView cityList;
    private ChooseAddressRecycleAdapter cityAdapter;
    private List<AppAreasInfo> areas;
	
	private ImageView exitImage;
	private OnChooseDialogBtnClickListener clickListener;

    public ChooseCityDialog(Context context, List<AppAreasInfo> areas) {
        super(context);
        this.context = context;
        this.areas = areas;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popwindow_choose_province, null);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        cityList = (RecyclerView) findViewById(R.id.rvChooseArea);
		
		exitImage = (ImageView) findViewById(R.id.ivDialogExit);
		exitImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Assumes setOnDialogBtnClickListener was called first; clickListener is null
				// until then.
				clickListener.onCancel();
			}
		});
		
        cityList.setLayoutManager(new LinearLayoutManager(context));
        cityAdapter = new ChooseAddressRecycleAdapter(context);
        // The adapter gets this dialog as well as the list, giving it a reference to the dialog it
        // is shown in.
        cityAdapter.setAreas(this, areas);
        cityList.setAdapter(cityAdapter);
    }

	public void setOnDialogBtnClickListener(OnChooseDialogBtnClickListener listener){
		clickListener = listener;
	}
	
	public interface OnChooseDialogBtnClickListener{
		void onCancel();
	}
}
