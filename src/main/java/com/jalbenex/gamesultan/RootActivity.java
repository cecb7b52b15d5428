/*
 * Serves as the base activity that logs lifecycle events, adds an optional banner ad and handles
 * title bar actions for its subclasses. initAds inserts an ad only when the current layout has an
 * ad_banner_ll container, and onDestroy releases the ad view it created. The static exitTag is
 * shared across all instances. exitsoft sets it and brings MainActivity_ to the top, and any
 * RootActivity that resumes while it is true finishes itself. gotoSearch loads game data, stores
 * it on the application object and then opens SearchActivity_.
 */
package com.jalbenex.gamesultan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_GameReq;
import com.jalbenex.gamesultan.json.J_GameResp;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.tool.utils.DConst;
import com.tool.utils.LogUtil;
import com.ui.titbar.TitBarAction;
import com.ui.titbar.TitBarListener;

public class RootActivity extends FragmentActivity implements TitBarListener
{
	/**
	 * Because the field is static, once exitsoft sets it, it stays true for every instance in the
	 * process, and nothing in this class clears it.
	 */
	public static boolean exitTag = false;
	private PublisherAdView adView;
	private LinearLayout ad_banner_ll;

	public void printf(String info)
	{
		// getClass() tags each log entry with the concrete subclass, not RootActivity.
		LogUtil.e(this.getClass(), "==" + info);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DConst.initDensity(this);
		printf("==onCreate" + this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	/**
	 * Call this only after the content view is set, because it looks the container up by id. On a
	 * layout without ad_banner_ll it does nothing and adView stays null.
	 */
	public void initAds()
	{
		ad_banner_ll = (LinearLayout) findViewById(R.id.ad_banner_ll);
		if (ad_banner_ll != null)
		{
			adView = new PublisherAdView(this);
			adView.setAdUnitId(getString(R.string.ad_unit_id));

			// 设置想要展示的广告尺寸
			adView.setAdSizes(AdSize.BANNER);
			ad_banner_ll.addView(adView);
			// 创建广告请求
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			// 加载广告请求
			adView.loadAd(adRequest);

			adView.setAdListener(new AdListener()
			{
				/**
				 * 广告条加载失败时调用
				 * 
				 * @param errorCode 错误代码
				 */
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					super.onAdFailedToLoad(errorCode);
					printf("==onAdFailedToLoad" + errorCode);
				}

				/**
				 * 广告条加载成功时调用
				 */
				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					printf("==onAdLoaded");
				}

				/**
				 * 广告条被打开时调用
				 */
				@Override
				public void onAdOpened()
				{
					super.onAdOpened();
					printf("==onAdOpened");
				}
			});
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		printf("=onResume" + this);
		// This is what carries out exitsoft: each activity finishes as soon as it comes back to
		// the foreground.
		if (exitTag)
		{
			this.finish();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		printf("=onPause" + this);
	}

	@Override
	protected void onStop()
	{
		printf("=onStop()" + this);
		super.onStop();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onDestroy()
	{
		// adView is non-null only if initAds found the container, so screens without a banner skip
		// this step.
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
		printf("onDestroy");
	}

	public String getStrings(int resid)
	{
		return this.getResources().getString(resid);
	}

	/*
	 * 退出软件
	 */
	public void exitsoft()
	{
		exitTag = true;
		Intent intent = new Intent();
		intent.setClass(this, MainActivity_.class);
		intent.putExtra("exit", true);

		// Combined with SINGLE_TOP, this finishes the activities above an existing MainActivity_
		// and hands this intent, with its exit extra, to that instance instead of creating a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public boolean titBarSelect(TitBarAction action)
	{
		switch (action)
		{
		case l_back:
			this.finish();
			break;
		case rmenu_home:
			startActivity(Home2Activity.getHomeIntent(this));
			break;
		case rmenu_search:
			gotoSearch();
			break;
		default:
			break;
		}
		return false;
	}

	public void gotoSearch()
	{

		PageLoader pageLoader = new PageLoader(this, APIType.Game, new J_GameReq(), J_GameResp.class, new PageLoader.PageLoadListener()
		{

			@Override
			public void networkcallback(int errorcode, J_BaseResp resp)
			{
				// The game response is stored on GSApplication before SearchActivity_ starts,
				// rather than being passed in the intent. On a failed check nothing opens.
				if (PageLoader.checkComError(errorcode, resp, RootActivity.this.getApplicationContext(), ""))
				{
					GSApplication gsapp = (GSApplication) RootActivity.this.getApplicationContext();
					gsapp.setBaseResp(resp);

					Intent i = new Intent(RootActivity.this, SearchActivity_.class);
					startActivity(i);
				}
			}
		});
		pageLoader.startLoad();
	}

}
