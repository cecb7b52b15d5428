// Stand-in for the maker's shared com.tool.utils library: the screen's display metrics, written
// from the app's calls.
package com.tool.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DConst {
	/** Filled from the system resources at once, so dialogs can read it before initDensity. */
	public static DisplayMetrics dm = systemMetrics();

	public static void initDensity(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dm = metrics;
	}

	private static DisplayMetrics systemMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.setTo(Resources.getSystem().getDisplayMetrics());
		return metrics;
	}
}
