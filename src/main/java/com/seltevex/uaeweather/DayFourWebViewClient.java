package com.seltevex.uaeweather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.seltevex.uaeweather.MainActivity.PlanetFragment;

class DayFourWebViewClient extends WebViewClient {

	final PlanetFragment fragment;

	DayFourWebViewClient(PlanetFragment planetFragment) {
		super();
		this.fragment = planetFragment;
	}

	/**
	 * The map has to be loaded before setDayState is called, so it waits for page completion; day
	 * four always shows the morning.
	 */
	public void onPageFinished(WebView view, String url) {
		fragment.controller
				.setDayState(ForecastDay.DAY_FOUR, DayPart.MORNING);
	}

}
