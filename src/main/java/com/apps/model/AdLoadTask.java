package com.apps.model;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads the next interstitial into the controller's ad view.
 */
public class AdLoadTask implements Runnable {

	private final WeatherPreferences preferences;

	public AdLoadTask(WeatherPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void run() {
		AdRequest request = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		preferences.getAdView().loadAd(request);
	}
}
