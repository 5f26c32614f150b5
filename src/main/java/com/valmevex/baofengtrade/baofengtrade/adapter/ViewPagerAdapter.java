/*
 * Pages through a list of fragments given by the caller: the page count follows the list's size,
 * and each position returns the fragment at that index.
 */
package com.valmevex.baofengtrade.baofengtrade.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments = null;
	public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, so later changes to it show up in the pager.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
}
