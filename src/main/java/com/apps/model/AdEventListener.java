package com.apps.model;

import com.google.android.gms.ads.AdListener;

/**
 * Once the interstitial is closed, starts the screen the user asked for before it showed.
 */
public class AdEventListener extends AdListener {

	private final WeatherPreferences preferences;

	public AdEventListener(WeatherPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void onAdClosed() {
		// Both must be set, or closing the ad starts nothing. The pending intent is not cleared
		// here.
		if (preferences.activity != null && preferences.pendingIntent != null) {
			preferences.activity.startActivity(preferences.pendingIntent);
		}
	}
}
