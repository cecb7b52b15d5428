/*
 * Wraps one private SharedPreferences file with a single Editor made in the constructor; reads go
 * straight to the file, while writes wait in that editor.
 */
package com.jalbenex.gamesultan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one named SharedPreferences file; put only stages a value until commit.
 */
public class SharePreferenceUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public SharePreferenceUtil(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * Reads see values staged by put only after commit has run.
	 */
	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void put(String key, String value) {
		editor.putString(key, value);
	}

	/**
	 * commit writes synchronously on the calling thread, and the same editor goes on serving later
	 * put calls.
	 */
	public void commit() {
		editor.commit();
	}
}
