// Stand-in for the Google Mobile Ads interstitial, named `f` as the app's code calls it.
// a() answers whether an ad is ready: never, since no ad service is reachable.
package com.google.android.gms.ads;

import android.content.Context;

public final class f {

	private AdListener listener;
	private String adUnitId;

	public f(Context context) {
	}

	/** Is an ad loaded and ready to show? */
	public boolean a() {
		return false;
	}

	/** Sets the listener told when the ad closes. */
	public void a(AdListener listener) {
		this.listener = listener;
	}

	/** Shows the ad: nothing to show, as none is ever loaded. */
	public void b() {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** No ad is ever served: the request is dropped. */
	public void loadAd(AdRequest request) {
	}
}
