/*
 * Once the map page finishes loading, tells the fragment's controller to show day one at the part
 * of the day the fragment holds at that moment, not a fixed part.
 */
package com.seltevex.uaeweather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apps.model.ForecastDay;
import com.seltevex.uaeweather.MainActivity.PlanetFragment;

class DayOneWebViewClient extends WebViewClient {

	final PlanetFragment fragment;

	DayOneWebViewClient(PlanetFragment planetFragment) {
		super();
		this.fragment = planetFragment;
	}

	public void onPageFinished(WebView view, String url) {
		fragment.controller
				.setDayState(ForecastDay.DAY_ONE, fragment.dayPart);
	}

}
