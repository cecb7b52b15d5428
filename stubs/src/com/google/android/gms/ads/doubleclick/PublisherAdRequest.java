// Plain stand-in for the ad SDK's PublisherAdRequest (com.google.android.gms.ads.doubleclick),
// which no registry serves: an empty request and its builder, written from the app's calls.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

	private PublisherAdRequest() {
	}

	public static final class Builder {

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
