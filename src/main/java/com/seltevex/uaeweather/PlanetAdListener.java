/*
 * Watches the banner ad on the planet screen: a loaded ad clears the frame's background, and a
 * failed load makes the whole fragment reload.
 */
package com.seltevex.uaeweather;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.seltevex.uaeweather.MainActivity.PlanetFragment;

class PlanetAdListener extends AdListener {

	final FrameLayout layout;

	PlanetAdListener(PlanetFragment planetFragment, FrameLayout layout) {
		super();
		this.fragment=planetFragment;
		this.layout=layout;
	}
	
	final MainActivity.PlanetFragment fragment;

	@Override
	public void onAdLoaded() {
		layout.setBackground(null);
	}

	@Override
	public void onAdFailedToLoad(int error) {
		// A failure reloads the entire fragment, not just the ad request.
		fragment.reload();
	}

}
