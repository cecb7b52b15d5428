// Plain stand-in for the ad SDK's AdSize (com.google.android.gms.ads), which no registry serves:
// only the banner size, written from the app's calls. Shows and loads no ad.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
