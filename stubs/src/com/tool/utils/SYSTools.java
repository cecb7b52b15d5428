// Stand-in for the maker's shared com.tool.utils library: a short Toast and saving a bitmap as a
// PNG into the "savebitm" cache folder, written from the app's calls.
package com.tool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.img.loader.DiskLruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SYSTools {

	public static void showInfoBox(String info, Context context) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes the bitmap as PNG under DiskLruCache.getDiskCacheDir(context, "savebitm"), where
	 * HotGameAdapter reads it back.
	 */
	public static void saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
		File dir = DiskLruCache.getDiskCacheDir(context, "savebitm");
		if (!dir.exists() && !dir.mkdirs())
			throw new IOException("cannot create " + dir);
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
				throw new IOException("cannot compress " + fileName);
			out.flush();
		} finally {
			out.close();
		}
	}
}
