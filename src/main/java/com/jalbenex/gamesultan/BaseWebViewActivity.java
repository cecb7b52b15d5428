/*
 * Base screen for pages shown in a web view with a title bar and a right-side sliding menu. A
 * subclass calls onCreate, which sets the layout, then initView to look up the views and build the
 * menu, then initTitbar and loadURL. initTitbar and loadURL use fields that stay null until
 * initView has run.
 */
package com.jalbenex.gamesultan;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jalbenex.gamesultan.ui.ProgressWebView;
import com.jalbenex.gamesultan.ui.RMenu;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

public class BaseWebViewActivity extends RootActivity {
	public TitBar titbar;
	public ProgressWebView modespay;
	public RMenu mRMenu;
	public SlidingMenu mSliding;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing the title must happen before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_webview);
	}
	
	public void loadURL(String URL){
		modespay.loadUrl(URL);
		modespay.getSettings().setJavaScriptEnabled(true);
		modespay.requestFocus();
		// Each call sets a new client, replacing the one from an earlier call.
		modespay.setWebViewClient(new WebViewClient() {
		    @Override 
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	// Every link opens in this same web view instead of an outside browser; returning
		    	// true marks the load as handled here.
		    	view.loadUrl(url);
		        return true;
		    }
		    @Override
		    public void onReceivedSslError(WebView view,
		    		SslErrorHandler handler, SslError error) {
		    	// the default handling cancels the load on certificate errors
		    	super.onReceivedSslError(view, handler, error);
		    }
		});
	}
	
	public void initTitbar(String title){
		titbar.getConfig().setTitBarListener(this).setLmenu(TitBarAction.l_back).setIcon(R.drawable.ic_launcher).conmmit();
		titbar.setTitle(title);
	}
	
	public void initView(RMenu.RMenuType type){
		titbar = (TitBar)findViewById(R.id.titbar);
		modespay = (ProgressWebView)findViewById(R.id.modespay);
		mRMenu = new RMenu(this, this, type);
		mSliding = new SlidingMenu(this); 
		mSliding.setMode(SlidingMenu.RIGHT);
		// With touch mode none, swipes on the content do nothing, so the menu opens only through
		// toggle().
		mSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		mSliding.setShadowWidthRes(R.dimen.shadow_width);
		mSliding.setShadowDrawable(R.drawable.menu_shadowright);
		mSliding.setBehindOffsetRes(R.dimen.slidingmenu_roffset);
		mSliding.setFadeDegree(0.35f);
		mSliding.setMenu(mRMenu.getRMenu());
		// SLIDING_CONTENT slides only the content view when the menu opens, not the whole window.
		mSliding.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
	}

}
