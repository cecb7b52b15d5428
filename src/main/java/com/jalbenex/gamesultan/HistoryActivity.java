/*
 * Shows a title bar and a tabbed pager backed by HistoryAdapter, and fetches the member cash
 * history when the user first selects the page at index 1. The view setup runs in the after-views
 * hook, where the pager is wired before the title bar. The pager listener shares mAdapter and the
 * isupdate flag with the activity, and hands the loaded response to the adapter from the
 * PageLoader callback.
 */
package com.jalbenex.gamesultan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_MemberCashHistoryV2Resp;
import com.jalbenex.gamesultan.ui.HistoryAdapter;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;
import com.viewpagerindicator.TabPageIndicator;


@EActivity(R.layout.history)
public class HistoryActivity extends RootActivity{
	
	@ViewById
	TitBar titbar;
	@ViewById
	TabPageIndicator tabpage_indicator;
	@ViewById
	ViewPager viewpager;

	
	private FragmentPagerAdapter mAdapter;
	/**
	 * Stays true until the history request has been started once, then blocks further loads.
	 */
	private boolean isupdate = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this before any content view is set, so it must stay ahead of layout
		// inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@AfterInject
	protected void initinject() {
		printf("@AfterInject");
		
	}
	
	@AfterViews
	protected void initHome() {
		printf("@AfterViews");
		// Runs here because the bound views are null until injection of views completes.
		initViewpage();
		initTitbar();
		initAds();
	}
	
	private void initTitbar() {
		titbar.getConfig()
			.setTitBarListener(this)
			.setIcon(R.drawable.ic_launcher)
			.setLmenu(TitBarAction.l_back).setRmenu(TitBarAction.r_none)
			.setSearchType(2).conmmit();
		titbar.setTitle("\u00d6deme Ge\u00e7mi\u015fi");
	}
	
	private void initViewpage() {
		mAdapter = new HistoryAdapter(getSupportFragmentManager());
		viewpager.setAdapter(mAdapter);
		tabpage_indicator.setViewPager(viewpager);
		// Registered on the indicator, which the previous line bound to the pager.
		tabpage_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) { 
				// load the payment history only once, the first time the second tab is shown
				if(position == 1 && isupdate){
					System.out.println("onPageSelected============");
			        PageLoader pageLoader = new PageLoader(HistoryActivity.this, APIType.MemberCashHistoryV2, null, J_MemberCashHistoryV2Resp.class, 
							 new PageLoader.PageLoadListener() {
								@Override
								public void networkcallback(int errorcode,J_BaseResp obj){
									// Only a non-null response that passes the common error check
									// reaches the adapter, and the cast relies on the class passed
									// to the loader.
									if(PageLoader.checkComError(errorcode, obj, HistoryActivity.this, "")&&obj!=null){
										J_MemberCashHistoryV2Resp resp = (J_MemberCashHistoryV2Resp)obj;
										((HistoryAdapter)mAdapter).setHistoryGPinFragment(resp);
									}
								}
							});
					pageLoader.startLoad();

					// Cleared as soon as the request starts, not when it finishes, so reselecting
					// tab 1 never starts a second load.
					isupdate = false;
					mAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { 
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) { 
				System.out.println("onPageScrollStateChanged" + state);
			}
		});
	
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		printf("receive new intent");
		super.onNewIntent(intent);
	}
	
	@Override
	public boolean titBarSelect(TitBarAction action) {
		printf("butSelect" + action);
		// The switch has only a default branch, so every action goes to the parent handler, and
		// the method always returns false.
		switch (action) {
		default:
			break;
		}
		super.titBarSelect(action);
		return false;
	}
	
}
