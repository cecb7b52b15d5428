/*
 * A LinearLayout panel wired by AndroidAnnotations. The generated subclass inflates user_mode,
 * binds each TextView by its field name, routes each view's click to the method of the same name,
 * and calls initUserPad once the views are bound.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_UserInfo;
import com.tool.utils.SYSTools;

@EViewGroup(R.layout.user_mode)
public class UserPad extends LinearLayout {

	@ViewById
	TextView newuser_tv;
	@ViewById
	TextView con_tv;
	@ViewById
	TextView login_tv;
	@ViewById
	TextView logout_tv;
	
	public UserPad(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@AfterViews
	void initUserPad(){
		refresh();
	}
	
	public void refresh(){
		J_UserInfo userInfo=J_UserInfo.getUserInfo(getContext());
		
	}
	@Click
	void logout_tv(){
			
			SYSTools.showInfoBox("logout_tv"+J_UserInfo.getUserInfo(getContext()), getContext());
			// The current user's settings are saved before setUserInfo(null) clears the held user.
			// With no user, nothing is saved or cleared.
			J_UserInfo ui=J_UserInfo.getUserInfo(getContext());
			if(ui!=null){
				ui.saveSetting(getContext());
				J_UserInfo.setUserInfo(null);
			}
			refresh();
	
	}
	
	@Click
	void newuser_tv(){
		SYSTools.showInfoBox("newuser_tv", getContext());
		
	}
	@Click
	void login_tv(){
		SYSTools.showInfoBox("login_tv",getContext());
		J_UserInfo ui=J_UserInfo.getUserInfo(getContext());
		// With no stored user, a new J_UserInfo is created so that saveSetting always has an
		// object to act on.
		if(ui==null)
		{
			ui=new J_UserInfo();
		}
		ui.saveSetting(getContext());
		refresh();
	}
	

}
