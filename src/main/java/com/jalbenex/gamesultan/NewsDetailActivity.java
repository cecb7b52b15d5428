/*
 * Shows one news item's HTML body, passed in the starting intent under "NewsBody", inside a
 * ProgressWebView. onCreate reads the extra, onResume loads it into the view every time the screen
 * comes back, and the title bar and ads are set up once the views are injected.
 */
package com.jalbenex.gamesultan;

import android.os.Bundle;
import android.view.Window;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.ui.ProgressWebView;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

@EActivity(R.layout.news_detail)
public class NewsDetailActivity extends RootActivity{

	@ViewById
	TitBar titbar;
	@ViewById
	ProgressWebView modespay;

	private String news_body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Null if the intent carries no "NewsBody" extra.
		news_body = getIntent().getStringExtra("NewsBody");
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadURL(news_body);
	}

	@AfterViews
	void initView() {
		initTitbar();
		initAds();
	}

	private void initTitbar() {
		titbar.getConfig().setTitBarListener(this).setLmenu(TitBarAction.l_back).setRmenu(TitBarAction.r_none)
				.setIcon(R.drawable.ic_launcher).conmmit();
		titbar.setTitle("Haberler");
	}

	public void loadURL(String news_body){
        // The body is loaded as an HTML string rather than fetched, with no base URL and UTF-8
        // encoding.
        modespay.loadDataWithBaseURL(null, news_body, "text/html", "UTF-8", null);
		modespay.getSettings().setJavaScriptEnabled(true);
		modespay.requestFocus();
	}

}
