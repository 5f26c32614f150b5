/*
 * Feeds a three-page pager of CouponFragment pages that differ only in their int argument "type":
 * position 0 gets 1, position 1 gets 2 and position 2 gets 3.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valmevex.baofengtrade.baofengtrade.fragment.CouponFragment;

public class CouponFragmentPagerAdapter extends FragmentPagerAdapter {
    public CouponFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new CouponFragment();
        Bundle bundle;
        switch (position){
            case 0:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                return fragment;
            case 1:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                fragment.setArguments(bundle);
                return fragment;
            case 2:
                bundle = new Bundle();
                bundle.putInt("type", 3);
                fragment.setArguments(bundle);
                return fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
