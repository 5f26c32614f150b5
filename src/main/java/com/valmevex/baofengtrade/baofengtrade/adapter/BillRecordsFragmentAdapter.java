/*
 * Supplies a ViewPager with a fixed set of two BillRecordsFragment pages, each built by
 * newInstance from its page position, 0 or 1.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valmevex.baofengtrade.baofengtrade.fragment.BillRecordsFragment;

/**
 * 【资金流动】相关Fragment适配器.
 */
public class BillRecordsFragmentAdapter extends FragmentPagerAdapter{
    public BillRecordsFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return BillRecordsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count is fixed at two, so getItem only ever receives position 0 or 1.
        return 2;
    }
}
