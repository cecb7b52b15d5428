/*
 * Keeps per-install settings and client credentials in one static instance, stored AES-encrypted
 * in preferences under "firstvisit". getClientSN posts the client id and by default saves the
 * returned client_secret. getACCESS_TOKEN then posts the id, secret and version and keeps the
 * returned token_code in memory. Both calls run in the background, so the token request must wait
 * until the secret has arrived.
 */
package com.jalbenex.gamesultan.json;

import android.content.Context;

import com.google.gson.Gson;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.RootActivity;
import com.tool.network.NetworkManager;
import com.tool.network.PageLoadThread;
import com.tool.utils.AESUtils;
import com.tool.utils.PreferencesUtil;
import com.tool.utils.URLFormatUtil;
import com.tool.utils.Utils;

import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class J_VisitSetting {
	/**
	 * Both flags start true for a fresh install and stay true until changed and saved.
	 */
	public boolean mHelperShow = true;
	public boolean mSecrectGuide = true;
	public String mClient_id = null;
	public String mClient_secret = null;
	public String mAccess_token = null;

	private static J_VisitSetting mVSet;

	/**
	 * Never returns null: missing, undecryptable or unparsable storage gives a default instance,
	 * which is cached as well.
	 */
	public static J_VisitSetting getVisitSetting(Context context) {
		J_VisitSetting vis = null;
		if (mVSet != null)
			vis = mVSet;
		else
			try {
				String jstr = PreferencesUtil.loadJSON(context, "firstvisit", "");
				if (Utils.isNotEmpty(jstr)) {
					jstr = AESUtils.decrypt(jstr);
					Gson gson = new Gson();
					vis = gson.fromJson(jstr, J_VisitSetting.class);
				}
			} catch (Exception e) {
			}
		if (vis == null)
			vis = new J_VisitSetting();
		mVSet = vis;
		return vis;
	}

	public void saveSetting(Context context) {
		try {
			Gson gson = new Gson();
			String jstr = gson.toJson(this);
			jstr = AESUtils.encrypt(jstr);
			PreferencesUtil.saveJSON(context, "firstvisit", jstr);
		} catch (Exception e) {
		}
	}

	/**
	 * A missing client_secret key throws inside the try, so nothing is changed or saved.
	 */
	public void saveClientSN(Context context, String jsonpage) {
		try {
			JSONObject job = new JSONObject(jsonpage);
			mClient_secret = job.getString("client_secret");
			saveSetting(context);
		} catch (Exception e) {
		}
	}

	/**
	 * Updates memory only; the token reaches storage only if saveSetting runs later.
	 */
	public void setAccessToken(String jsonpage) {
		try {
			JSONObject job = new JSONObject(jsonpage);
			mAccess_token = job.getString("token_code");
		} catch (Exception e) {
		}
	}

	/**
	 * True means the background load started, not that a secret came back. The client id is
	 * created once and kept in memory, but it is saved only when saveClientSN succeeds.
	 */
	public boolean getClientSN(final RootActivity father, PageLoadThread.PageLoadListener listener) {
		try {
			if (listener == null)
				listener = new PageLoadThread.PageLoadListener() {
					@Override
					public void networkcallback(int errorcode, String page) {
						if (errorcode == HttpStatus.SC_OK)
							saveClientSN(father, page);
					}
				};
			if (Utils.isEmptyOrNull(mClient_id))
				mClient_id = URLFormatUtil.getClientID(father);
			JSONObject job = new JSONObject();
			job.put("client_id", mClient_id);
			String jobstr = job.toString();
			StringEntity postEntity = new StringEntity(jobstr, "UTF-8");
			String url = father.getStrings(R.string.get_password_url);
			PageLoadThread plt = new PageLoadThread(father, url, listener, NetworkManager.ContentType, false,
					postEntity);
			plt.startBackgroundLoad();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public boolean getACCESS_TOKEN(final RootActivity father, PageLoadThread.PageLoadListener listener) {
		try {
			if (listener == null)
				listener = new PageLoadThread.PageLoadListener() {
					@Override
					public void networkcallback(int errorcode, String page) {
						if (errorcode == HttpStatus.SC_OK)
							setAccessToken(page);
					}
				};
			JSONObject job = new JSONObject();
			// put drops a key whose value is null, so a call made before getClientSN completes
			// sends a body without client_secret.
			job.put("client_id", mClient_id);
			job.put("client_secret", mClient_secret);
			job.put("client_version", URLFormatUtil.getVerCodeStr());
			String jobstr = job.toString();
			StringEntity postEntity = new StringEntity(jobstr, "UTF-8");
			String url = father.getStrings(R.string.access_token_url);
			// Unlike getClientSN, this request passes no content type.
			PageLoadThread plt = new PageLoadThread(father, url, listener, null, false, postEntity);
			plt.startBackgroundLoad();
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
