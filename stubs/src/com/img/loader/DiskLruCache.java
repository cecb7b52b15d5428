// Stand-in for the maker's shared com.img.loader library: only the cache folder helper, written
// from the app's calls.
package com.img.loader;

import android.content.Context;

import java.io.File;

public class DiskLruCache {

	/** A folder of that name under the app's cache dir; the caller creates it. */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}
}
