/*
 * Shows one fixed web page in the shared web-view screen. onCreate must call initView before
 * initTitbar, because initView is what looks up the title bar, and onResume reloads the page each
 * time the screen returns to the front.
 */
package com.jalbenex.gamesultan;

import android.os.Bundle;

import com.jalbenex.gamesultan.ui.RMenu;
import com.ui.titbar.TitBarAction;

public class AboutSeagmActivity extends BaseWebViewActivity{
	
	
	private String  URL = "http://m.seagm.com/page/about";
	private String title = "Abuout SEAGM";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(RMenu.RMenuType.PAGE);
		initTitbar(title);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadURL(URL);
	}
	
	@Override
	public boolean titBarSelect(TitBarAction action) {
		printf("butSelect"+action);
		switch(action){			
			// The right-menu button opens or closes the sliding menu that initView built.
			case r_menu:
				mSliding.toggle();
				break;
			default:
				super.titBarSelect(action);
				break;
		}
		return false;
	}	

}
