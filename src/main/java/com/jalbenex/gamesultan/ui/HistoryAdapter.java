/*
 * Pages between two history fragments, E-Pin purchases and G-Cash purchases, and each adapter owns
 * its own fragment instances. setHistoryGPinFragment pushes a G-Cash response into the second page
 * and rebinds its list.
 */
package com.jalbenex.gamesultan.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbenex.gamesultan.json.J_MemberCashHistoryV2Resp;

public class HistoryAdapter extends FragmentPagerAdapter {
	
Fragment[] mFMs = new Fragment[] { new HistoryEPinFragment_(),
									new HistoryGPinFragment_() };
	
	private String[] mTags = new String[] { "E-Pin Alımları", "G-Cash Alımları" };

	public HistoryAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return mFMs[position % mFMs.length];
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTags[position % mTags.length];
	}

	@Override
	public int getCount() {
		return mFMs.length;
	}

	/**
	 * initAsister sets the adapter on listview, so the second fragment's views must already be
	 * bound when this is called.
	 */
	public void setHistoryGPinFragment(J_MemberCashHistoryV2Resp j_MemberCashHistoryV2Resp) {
		mFMs[1] = ((HistoryGPinFragment)mFMs[1]).setJ_MemberCashHistoryV2Resp(j_MemberCashHistoryV2Resp);
		((HistoryGPinFragment)mFMs[1]).initAsister();
	}
}
