/*
 * Shows the member panel: a login prompt when no one is logged in, otherwise the member's name,
 * member number and cash balance as one styled text. refresh() reads the stored J_UserInfo. When
 * no cash response is cached or isRefresh is set, it calls refreshGcash, whose background
 * MemberCash load stores the response on the user info and calls refresh again to redraw. login_ib
 * ends the session through EndSession when logged in and opens the login screen otherwise.
 * UserPad2_ binds the views before calling initUserPad, so refresh needs that binding first.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.Home2Activity;
import com.jalbenex.gamesultan.LoginActivity_;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_MemberCashResp;
import com.jalbenex.gamesultan.json.J_UserInfo;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.tool.utils.Utils;

@EViewGroup(R.layout.user_mode2)
public class UserPad2 extends LinearLayout {

	@ViewById
	View div1;
	@ViewById
	TextView con_tv;
	@ViewById
	ImageView login_ib;
	
	/**
	 * Shared by every panel; ComonFunction.Recharge sets it true after a successful recharge so
	 * the next refresh reloads the balance.
	 */
	public static Boolean isRefresh = false;
	
	private J_MemberCashResp mMemberCashResp;
	
	public void refreshGcash() {
		// Runs in the background; the callback acts only when checkComError accepts the result and
		// the response is not null, so a failed load leaves the shown balance unchanged.
		PageLoader loader = new PageLoader(getContext(), APIType.MemberCash,
				null, J_MemberCashResp.class,
				new PageLoader.PageLoadListener() {
					@Override
					public void networkcallback(int errorcode,
							J_BaseResp jResponseObj) {
						if (PageLoader.checkComError(errorcode, jResponseObj,
								getContext(), "")) {
							if (jResponseObj!=null) {
								System.out.println("_+_+_+_+_+_+_+_+"+((J_MemberCashResp)jResponseObj).GCash);
								mMemberCashResp = ((J_MemberCashResp)jResponseObj);
								J_UserInfo uInfo = J_UserInfo.getUserInfo(getContext());
								
								if(uInfo == null) {
									uInfo = new J_UserInfo();
								}
								uInfo.setmMemberCashResp(mMemberCashResp);
								refresh();
							}
						}
					}
				});
		loader.startBackgroundLoad();
	}
	
	public UserPad2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@AfterViews
	void initUserPad() {
		refresh() ;
	}
	
	public void refresh() {
		J_UserInfo uInfo = J_UserInfo.getUserInfo(getContext());
		Resources res = getContext().getResources();
		if (uInfo != null && uInfo.islogin()) {
			con_tv.setEnabled(false);
			// The flag is cleared before the load starts, so a refresh that runs while the load is
			// pending does not start a second load because of the flag.
			if(uInfo.getmMemberCashResp() == null || isRefresh) {
				isRefresh = false;
				refreshGcash();
			}
			String strUserno = uInfo.getName() +" " + uInfo.getSurname()+"\n";
			String strAtUserno = res.getString(R.string.user_no) + uInfo.getMemberId() + " ";
			String strGcash = res.getText(R.string.user_account)+ " ";
			String strGcashValue = Utils.getTurkeyFormatFloat(uInfo.getGCash());
			SpannableStringBuilder style = new SpannableStringBuilder();
			// Each segment's span covers [start, end), where end adds up the lengths appended so
			// far; for a name part "Ali Veli\n" of 9 characters and a member-number part of 12,
			// the spans are 0–9 at 16dp and 9–21 at 12dp.
			int start = 0;
			int end = strUserno.length();
			style.append(strUserno);
			style.setSpan(new AbsoluteSizeSpan(16, true), start ,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			start = end;
			end += strAtUserno.length();
			style.append(strAtUserno);
			style.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			start = end;
			end += strGcash.length();
			style.append(strGcash);
			style.setSpan(new AbsoluteSizeSpan(16, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			start  = end;
			end += strGcashValue.length();
			style.append(strGcashValue);
			// Only the balance value is bold; the label before it has the same size but no bold
			// style.
			style.setSpan(new StyleSpan(Typeface.BOLD),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new AbsoluteSizeSpan(16, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			con_tv.setText(style);
			// The logout button and divider appear only when the panel sits in Home2Activity.
			if (getContext() instanceof Home2Activity) {
				div1.setVisibility(View.VISIBLE);
				login_ib.setVisibility(View.VISIBLE);
				login_ib.setImageResource(R.drawable.user_logout);
			} else {
				div1.setVisibility(View.GONE);
				login_ib.setVisibility(View.GONE);
			}
		} else {
			// With no user info or no login, the text becomes the login prompt and, unlike in the
			// logged-in case, is enabled and opens LoginActivity_ when tapped.
			con_tv.setText(res.getString(R.string.user_login));
			login_ib.setImageResource(R.drawable.user_login);
			div1.setVisibility(View.VISIBLE);
			login_ib.setVisibility(View.VISIBLE);
			con_tv.setEnabled(true);
			con_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(UserPad2.this.getContext(),LoginActivity_.class);
					getContext().startActivity(intent);
				}
				
			});
		}
	}

	@Click
	void login_ib() {
		// Missing user info counts as logged out, so the tap opens the login screen.
		J_UserInfo uInfo = J_UserInfo.getUserInfo(getContext());
		if (uInfo == null) {
			uInfo = new J_UserInfo();
		}
		if (uInfo.islogin()) {
			logout();
		} else {
			Intent intent = new Intent();
			intent.setClass(getContext(), LoginActivity_.class);
			getContext().startActivity(intent);
		}
	}

	private void logout() {
		// On success the stored user info is cleared and refresh redraws the panel as logged out;
		// if checkComError rejects the result, nothing changes.
		PageLoader loader = new PageLoader(getContext(), APIType.EndSession,
				null, J_BaseResp.class, new PageLoader.PageLoadListener() {
					@Override
					public void networkcallback(int errorcode,
							J_BaseResp jResponseObj) {
						if (PageLoader.checkComError(errorcode, jResponseObj,
								getContext(), "")) {
							J_UserInfo.setUserInfo(null);
							refresh();
						}
					}
				});
		loader.startLoad();
	}
}
