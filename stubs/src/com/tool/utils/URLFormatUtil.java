// Stand-in for the maker's shared com.tool.utils library: keeps the agent id, the client id and
// the app's version code for requests, written from the app's calls.
package com.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.UUID;

public class URLFormatUtil {
	private static final String PREFS = "tool_urlformat";
	private static final String KEY_CLIENT_ID = "client_id";

	private static String agentId = "";
	private static String clientId = null;
	private static int verCode = 0;

	/** agentIdResId is a string resource holding the agent id. */
	public static void initUrlSeting(Context context, int agentIdResId) {
		agentId = context.getString(agentIdResId);
		clientId = getClientID(context);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			verCode = info.versionCode;
		} catch (Exception e) {
			LogUtil.e(URLFormatUtil.class, "no package info: " + e);
		}
	}

	/** A random id made once and kept in SharedPreferences, so it stays the same across runs. */
	public static synchronized String getClientID(Context context) {
		if (clientId != null)
			return clientId;
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_CLIENT_ID, null);
		if (id == null || id.length() == 0) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY_CLIENT_ID, id).commit();
		}
		clientId = id;
		return id;
	}

	public static String getVerCodeStr() {
		return String.valueOf(verCode);
	}
}
