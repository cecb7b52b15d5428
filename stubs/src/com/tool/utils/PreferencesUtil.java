// Stand-in for the maker's shared com.tool.utils library: strings kept in one named
// SharedPreferences file, written from the app's calls.
package com.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
	private static final String PREFS = "tool_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String loadJSON(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	public static void saveJSON(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
