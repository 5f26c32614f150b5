/*
 * Supplies a fixed three-page pager, building each page as a TransactionRecordsFragment from its
 * position 0, 1 or 2.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valmevex.baofengtrade.baofengtrade.fragment.TransactionRecordsFragment;

public class TranscationRecordsFragmentAdapter extends FragmentPagerAdapter {
    public TranscationRecordsFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment yet exists for the position.
        return TransactionRecordsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
