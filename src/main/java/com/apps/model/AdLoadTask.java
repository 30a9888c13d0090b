/*
 * Each run builds a new AdRequest, which marks the emulator as a test device, and loads it into
 * the single interstitial that WeatherPreferences exposes.
 */
package com.apps.model;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads the next ad into the controller's interstitial.
 */
public class AdLoadTask implements Runnable {

	private final WeatherPreferences preferences;

	public AdLoadTask(WeatherPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void run() {
		AdRequest request = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		preferences.getInterstitialAd().loadAd(request);
	}
}
