// Plain stand-in for the ad SDK's AdListener (com.google.android.gms.ads), which no registry
// serves: empty callbacks, written from the app's calls. Shows and loads no ad.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
