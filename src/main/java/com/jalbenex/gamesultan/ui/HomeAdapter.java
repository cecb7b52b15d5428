/*
 * Pager adapter that also supplies tab icons for a page indicator. Fragments, titles and icons are
 * picked from parallel arrays by index modulo each array's length, and the page count is the
 * length of mFMs.
 */
package com.jalbenex.gamesultan.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbenex.gamesultan.RootActivity;
import com.viewpagerindicator.IconPagerAdapter;

public class HomeAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	private Fragment[] mFMs = new Fragment[0];
	
	private String[] mTags = new String[] { "Mall", "User" };
	private int[] mIcons = new int[]{};

	private RootActivity mFather;

	public HomeAdapter(FragmentManager fm,RootActivity father) {
		super(fm);
		mFather = father;
	}

	@Override
	public Fragment getItem(int position) {
		return mFMs[position % mFMs.length];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// With two titles, position 2 wraps back to Mall.
		return mTags[position % mTags.length];
	}

	@Override
	public int getIconResId(int index) {
		return mIcons[index % mIcons.length];
	}

	@Override
	public int getCount() {
		return mFMs.length;
	}
}
