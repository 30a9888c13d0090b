// Stand-in for the Google Mobile Ads listener (com.google.android.gms.ads.AdListener):
// the callbacks that the app's listeners override; all do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
