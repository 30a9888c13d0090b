package com.seltevex.uaeweather;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.seltevex.uaeweather.MainActivity.PlanetFragment;

/**
 * When an ad fails to load, the planet fragment is reloaded.
 */
class PlanetAdListener extends AdListener {

	final FrameLayout layout;

	PlanetAdListener(PlanetFragment planetFragment, FrameLayout ffl) {
		super();
		this.fragment=planetFragment;
		this.layout=ffl;
	}
	
	final MainActivity.PlanetFragment fragment;

	/**
	 * Drops the layout's background.
	 */
	public void b() {
		layout.setBackground(null);
	}

	@Override
	public void onAdFailedToLoad(int error) {
		fragment.reload();
	}

}
