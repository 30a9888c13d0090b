// Stand-in for the Google Mobile Ads interstitial (com.google.android.gms.ads.InterstitialAd).
// isLoaded() answers whether an ad is ready: never, since no ad service is reachable.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener listener;
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	/** Is an ad loaded and ready to show? */
	public boolean isLoaded() {
		return false;
	}

	/** Sets the listener told when the ad closes. */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Shows the ad: nothing to show, as none is ever loaded. */
	public void show() {
	}

	public void setAdUnitId(String adUnitId) {
		// A second ID just replaces the first here; the real class throws once an ID is set.
		this.adUnitId = adUnitId;
	}

	/** No ad is ever served: the request is dropped. */
	public void loadAd(AdRequest request) {
	}
}
