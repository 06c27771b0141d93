/*
 * Pages a list of TestResultFm fragments in a ViewPager and lets the whole list be replaced at
 * runtime.
 */
package com.raldara.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.raldara.fragment.TestResultFm;

import java.util.ArrayList;

public class FragmentVPAdapter extends FragmentPagerAdapter {
	
	private ArrayList<TestResultFm> fragments;
	private FragmentManager fm;
	
	public FragmentVPAdapter(FragmentManager fm, ArrayList<TestResultFm> fragments) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
	}
	
	public void setFragments(ArrayList<TestResultFm> fragments) {
		if(this.fragments != null){
			// The old fragments are removed and the removal is run at once, because
			// FragmentPagerAdapter finds existing fragments by a position-based tag and would
			// otherwise reattach an old instance in place of the new one.
			FragmentTransaction ft = fm.beginTransaction();
			for(Fragment f:this.fragments){
				ft.remove(f);
			}
			ft.commit();
			fm.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
	@Override
	public int getItemPosition(Object object)   
	{   
	    // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead
	    // of keeping the current ones.
	    return POSITION_NONE;   
	}
}
