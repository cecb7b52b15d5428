// Plain stand-in for the ad SDK's PublisherAdView (com.google.android.gms.ads.doubleclick), which
// no registry serves: a hidden, empty view whose every load fails with "no fill", written from
// the app's calls. Shows and loads no ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
	/** The SDK's "no fill" error code. */
	private static final int ERROR_CODE_NO_FILL = 3;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mListener;
	private String mAdUnitId;
	private AdSize[] mAdSizes;

	public PublisherAdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSizes(AdSize... adSizes) {
		mAdSizes = adSizes;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	/** Loads nothing: posts onAdFailedToLoad(3) to the listener set by the time the post runs. */
	public void loadAd(PublisherAdRequest request) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				AdListener l = mListener;
				if (l != null)
					l.onAdFailedToLoad(ERROR_CODE_NO_FILL);
			}
		});
	}

	/** Drops a load report not yet run, and the listener. */
	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
		mListener = null;
	}
}
