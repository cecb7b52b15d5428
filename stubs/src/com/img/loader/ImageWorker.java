// Stand-in for the maker's shared com.img.loader library: the base of the image loader (listener,
// loading/failed images, caches, a small thread pool, handing the result to the ImageView on the
// main thread), written from the app's calls.
package com.img.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class ImageWorker {

	public interface ImgLoadListener {
		void progress(int per);

		void finished(Bitmap result, int errorcode);

		void canceled();
	}

	/** Bits of loadImage's cacheType. */
	public static final int CACHE_MEMORY = 1;
	public static final int CACHE_DISK = 2;

	public static final int OK = 0;
	public static final int FAILED = -1;

	protected Context mContext;
	protected ImageCache mImageCache;
	protected final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mLoadingImage;
	private int mFailedImage;
	private volatile boolean mExitTasksEarly = false;
	/** The URL each ImageView waits for; touched on the main thread only. */
	private final Map<ImageView, String> mWanted = new WeakHashMap<ImageView, String>();

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageWorker");
			t.setDaemon(true);
			return t;
		}
	});

	protected ImageWorker(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mImageCache = new ImageCache(mContext, "images");
	}

	/** Fetches the image bytes of url on a worker thread; null when it fails. */
	protected abstract byte[] downloadBytes(String url);

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void setFailedImage(int resId) {
		mFailedImage = resId;
	}

	/** While true, queued loads stop early and report canceled. */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	public ImageCache getImageCache() {
		return mImageCache;
	}

	/**
	 * Call on the main thread. Shows the loading image at once, then the bitmap (or the failed
	 * image) when that ImageView still wants this url. cacheType: CACHE_MEMORY | CACHE_DISK bits.
	 */
	public void loadImage(final String url, final ImageView imageView, final ImgLoadListener listener,
			final int cacheType) {
		if (imageView != null)
			mWanted.put(imageView, url);
		if (url == null || url.length() == 0) {
			deliver(url, imageView, listener, null, FAILED);
			return;
		}
		Bitmap mem = (cacheType & CACHE_MEMORY) != 0 ? mImageCache.getFromMemory(url) : null;
		if (mem != null) {
			deliver(url, imageView, listener, mem, OK);
			return;
		}
		if (imageView != null && mLoadingImage != 0)
			imageView.setImageResource(mLoadingImage);
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				if (mExitTasksEarly) {
					postCanceled(listener);
					return;
				}
				Bitmap bmp = (cacheType & CACHE_DISK) != 0 ? mImageCache.getFromDisk(url) : null;
				if (bmp == null) {
					byte[] data = downloadBytes(url);
					if (data != null) {
						bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
						if (bmp != null && (cacheType & CACHE_DISK) != 0)
							mImageCache.addToDisk(url, data);
					}
				}
				if (bmp != null && (cacheType & CACHE_MEMORY) != 0)
					mImageCache.addToMemory(url, bmp);
				if (mExitTasksEarly) {
					postCanceled(listener);
					return;
				}
				final Bitmap result = bmp;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						deliver(url, imageView, listener, result, result != null ? OK : FAILED);
					}
				});
			}
		});
	}

	/** Downloads url off the main thread; finished(bitmap or null, code) runs on the main thread. */
	public void downLoadImage(final String url, final ImgLoadListener listener) {
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				byte[] data = url == null ? null : downloadBytes(url);
				final Bitmap bmp = data == null ? null
						: BitmapFactory.decodeByteArray(data, 0, data.length);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null)
							listener.finished(bmp, bmp != null ? OK : FAILED);
					}
				});
			}
		});
	}

	private void deliver(String url, ImageView imageView, ImgLoadListener listener, Bitmap bmp, int code) {
		if (imageView != null && same(mWanted.get(imageView), url)) {
			if (bmp != null)
				imageView.setImageBitmap(bmp);
			else if (mFailedImage != 0)
				imageView.setImageResource(mFailedImage);
			mWanted.remove(imageView);
		}
		if (listener != null)
			listener.finished(bmp, code);
	}

	private void postCanceled(final ImgLoadListener listener) {
		if (listener != null)
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.canceled();
				}
			});
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
