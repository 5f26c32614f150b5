/*
 * Supplies a two-page pager, since getCount returns 2. Each page's fragment is built by
 * HistoricalRecordActivityFragment.newInstance from its position, 0 or 1.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valmevex.baofengtrade.baofengtrade.fragment.HistoricalRecordActivityFragment;

public class HistoryRecorderFragmentAdapter extends FragmentPagerAdapter {
    public HistoryRecorderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return HistoricalRecordActivityFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
