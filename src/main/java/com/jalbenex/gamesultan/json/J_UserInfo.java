/*
 * Holds the signed-in user: the last login request and response and the cash balance, kept in one
 * static instance and stored AES-encrypted in preferences under "user_info". A restored instance
 * has its login and cash responses cleared, so islogin is false until doLogin or autoLogin
 * succeeds again with the kept credentials. doLogin reports its outcome only through the
 * LoginListener.
 */
package com.jalbenex.gamesultan.json;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.dialog.CommonDiaDialog;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.jalbenex.gamesultan.utils.RstCode;
import com.tool.utils.AESUtils;
import com.tool.utils.PreferencesUtil;
import com.tool.utils.Utils;

import org.apache.http.HttpStatus;

public class J_UserInfo extends J_BaseResp
{

	J_LoginResp mLoginResp;
	J_LoginReq mLoginReq;

	J_MemberCashResp mMemberCashResp;
	public J_MemberCashResp getmMemberCashResp() {
		return mMemberCashResp;
	}

	public void setmMemberCashResp(J_MemberCashResp mMemberCashResp) {
		this.mMemberCashResp = mMemberCashResp;
	}

	public final static int CODE_OK = 0, CODE_NO_USER = 1, CODE_AVILABLE_USER = 1, CODE_AVILABLE_EMail = 2,
			CODE_PSW_ERROR = 2;

	/**
	 * Process-wide cache, replaced by setUserInfo and filled from storage by getUserInfo when
	 * empty.
	 */
	private static J_UserInfo userInfo;

	public static void setUserInfo(J_UserInfo uif) {
		userInfo = uif;
	}
	
	/**
	 * Gives 0 until a login succeeds in this run, because restored instances drop mLoginResp.
	 */
	public static int getUserNo(Context context){
		J_UserInfo uif = getUserInfo(context);
		return uif != null&&uif.mLoginResp!=null ? uif.mLoginResp.MemberId : 0;
	}
	
	/**
	 * Reads the kept login request, so it can return an email right after a restore, before any
	 * new login.
	 */
	public static String  getEmail(Context context){
		J_UserInfo uif = getUserInfo(context);
		return uif != null&&uif.mLoginReq!=null ? uif.mLoginReq.Email : null;
	}

	/**
	 * Returns null when nothing is stored or any step throws; the cache then stays empty, so the
	 * next call reads storage again.
	 */
	public static J_UserInfo getUserInfo(Context context) {
		J_UserInfo uif = null;
		if (userInfo != null)
			uif = userInfo;
		else
			try {
				String jstr = PreferencesUtil.loadJSON(context, "user_info", "");
				jstr = AESUtils.decrypt(jstr);
				if (Utils.isNotEmpty(jstr)) {
					Gson gson = new Gson();
					uif = gson.fromJson(jstr, J_UserInfo.class);
					// a restored user starts logged out
					userInfo = uif;
					userInfo.mLoginResp=null;
					userInfo.mMemberCashResp=null;
				}
			} catch (Exception e) {
			}
		return uif;
	}


	/**
	 * Gson writes every non-transient field, inherited ones and mLoginReq with its password
	 * included; any exception leaves the stored copy unchanged.
	 */
	public void saveSetting(Context context) {
		try {
			Gson gson = new Gson();
			String jstr = gson.toJson(this);
			jstr = AESUtils.encrypt(jstr);
			PreferencesUtil.saveJSON(context, "user_info", jstr);
		} catch (Exception e) {
		}
	}

	public boolean islogin() {
		return mLoginResp != null;
	}

	public String getSurname() {
		return mLoginResp == null ? "" : mLoginResp.Surname;
	}

	public String getName() {
		return mLoginResp == null ? "" : mLoginResp.Name;
	}

	public int getMemberId() {
		return mLoginResp == null ? 0 : mLoginResp.MemberId;
	}

	public float getGCash() {
		return mMemberCashResp == null ? 0 : mMemberCashResp.GCash;
	}

	/**
	 * Reuses the credentials from the last successful login, restored ones included, and returns
	 * false when there are none.
	 */
	public boolean autoLogin(final Context father, PageLoader.LoginListener loginListener) {
		return doLogin(father, mLoginReq, loginListener);
	}

	/**
	 * True only means the request was queued, not that the login worked.
	 */
	public boolean doLogin(final Context father, final J_LoginReq lreq, final PageLoader.LoginListener loginListener) {
		if (lreq == null || Utils.isEmptyOrNull(lreq.Email) || Utils.isEmptyOrNull(lreq.Password))
			return false;
		final PageLoader pl = new PageLoader(father, APIType.Login, lreq, J_LoginResp.class, new PageLoader.PageLoadListener() {
			@Override
			public void networkcallback(int errorcode, J_BaseResp resp) {
				// Needs both HTTP 200 and a Success code; a 200 with any other code goes to the
				// failure branch.
				if (errorcode == HttpStatus.SC_OK && resp.ResultCode == RstCode.Success) {
					mLoginResp = (J_LoginResp) resp;
					// Keeping lreq lets autoLogin and a later saveSetting reuse these credentials.
					mLoginReq = lreq;
					if (loginListener != null)
						loginListener.onLoginSuccess();
				} else if (errorcode == -6) {
					if (loginListener != null)
						loginListener.onCancel();
				} else {
					// All other outcomes report failure and show a dialog; User_Not_Exists and
					// User_Not_Activated get their own messages.
					final CommonDiaDialog dialog = new CommonDiaDialog(father, true);
					dialog.setOkListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					if (loginListener != null)
						loginListener.onLoginFailed();
					if (resp.ResultCode == RstCode.User_Not_Exists) {
						dialog.setDiaTit(father.getString(R.string.error));
						dialog.setDiaCon(father.getString(R.string.user_not_exists));
						dialog.setOkLab(father.getString(R.string.back));
					} else if (resp.ResultCode == RstCode.User_Not_Activated) {
						dialog.setDiaTit(father.getString(R.string.error));
						dialog.setDiaCon(father.getString(R.string.user_not_actived));
						dialog.setOkLab(father.getString(R.string.back));
					} else {
						dialog.setDiaTit(father.getString(R.string.error));
						dialog.setDiaCon(father.getString(R.string.login_failed));
						dialog.setOkLab(father.getString(R.string.back));
					}
					dialog.show();
				}
			}
		});
		// PageLoader.checkLogin calls this on its worker thread; the progress dialog needs the main one.
		PageLoader.phander.post(new Runnable() {
			@Override
			public void run() {
				pl.startLoad();
			}
		});
		return true;
	}

}
