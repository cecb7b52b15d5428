// Stand-in for the maker's shared com.tool.utils library: error logging through android.util.Log,
// written from the app's calls.
package com.tool.utils;

import android.util.Log;

public class LogUtil {

	public static void e(Class<?> cls, String msg) {
		e(cls == null ? "LogUtil" : cls.getSimpleName(), msg);
	}

	public static void e(String tag, String msg) {
		Log.e(String.valueOf(tag), String.valueOf(msg));
	}
}
