// Stand-in for the maker's shared com.img.loader library: a memory (LruCache) and disk cache of
// bitmaps keyed by URL, written from the app's calls.
package com.img.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class ImageCache {
	private LruCache<String, Bitmap> memCache;
	private File diskDir;

	public ImageCache(Context context, String uniqueName) {
		diskDir = DiskLruCache.getDiskCacheDir(context, uniqueName);
		int kb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
		memCache = new LruCache<String, Bitmap>(Math.max(kb, 1024)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public Bitmap getFromMemory(String url) {
		return memCache.get(url);
	}

	public void addToMemory(String url, Bitmap bitmap) {
		if (url != null && bitmap != null)
			memCache.put(url, bitmap);
	}

	public synchronized Bitmap getFromDisk(String url) {
		File f = diskFile(url);
		return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
	}

	/** Keeps the downloaded bytes as they came. */
	public synchronized void addToDisk(String url, byte[] data) {
		if (!diskDir.exists() && !diskDir.mkdirs())
			return;
		try {
			FileOutputStream out = new FileOutputStream(diskFile(url));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			diskFile(url).delete();
		}
	}

	/** Always clears memory; all also deletes the disk files. */
	public synchronized void clearCaches(boolean all) {
		memCache.evictAll();
		if (all) {
			File[] files = diskDir.listFiles();
			if (files != null)
				for (File f : files)
					f.delete();
		}
	}

	private File diskFile(String url) {
		return new File(diskDir, hashKey(url));
	}

	static String hashKey(String url) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}
}
