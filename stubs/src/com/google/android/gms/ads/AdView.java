// Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView).
// No ad service is reachable: the banner stays empty and never reports a loaded ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** No ad is ever served, so the request is dropped and the listener is not called. */
	public void loadAd(AdRequest request) {
	}

	/** Releases the banner; there is nothing held to release. */
	public void destroy() {
	}
}
