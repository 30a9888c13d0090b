/*
 * WebView client that sets the fragment controller's day state to day seven at noon each time a
 * page finishes loading.
 */
package com.seltevex.uaeweather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apps.model.DayPart;
import com.apps.model.ForecastDay;

class DaySevenPageListener extends WebViewClient {
	   final MainActivity.PlanetFragment fragment;

	   DaySevenPageListener(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void onPageFinished(WebView view, String url) {
	      this.fragment.controller.setDayState(ForecastDay.DAY_SEVEN, DayPart.NOON);
	   }
}
