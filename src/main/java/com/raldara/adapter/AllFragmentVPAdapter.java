package com.raldara.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The app's pager adapter over a fixed list of fragments, one page each.
 */
public class AllFragmentVPAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public AllFragmentVPAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
