/*
 * Inflates the trade transaction screen and toggles the historical-record detail panel between
 * visible and gone each time its header row is tapped.
 */
package com.valmevex.baofengtrade.baofengtrade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmevex.baofengtrade.baofengtrade.R;
import com.valmevex.baofengtrade.baofengtrade.base.BaseFragment;

public class TrasactionRecord4TradeFragment extends BaseFragment {
    private View rootView;
    private String tag = "TrasactionRecord";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transaction,null);
        rootView.findViewById(R.id.llyHistoricalRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is looked up on each tap; GONE, unlike INVISIBLE, also frees the space
                // it takes in the layout.
                if(rootView.findViewById(R.id.flyHistoricalRecordDetail).getVisibility() == View.VISIBLE){
                    rootView.findViewById(R.id.flyHistoricalRecordDetail).setVisibility(View.GONE);
                }else{
                    rootView.findViewById(R.id.flyHistoricalRecordDetail).setVisibility(View.VISIBLE);
                }
            }
        });
        return rootView;
    }
}
