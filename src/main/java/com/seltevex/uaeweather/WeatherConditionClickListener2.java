/*
 * Forwards a click to the OptionClickHandler only while the fragment's controller shows the
 * weather-condition, wind, POP or humidity display mode. In any other mode, the click is dropped
 * silently.
 */
package com.seltevex.uaeweather;

import android.view.View;
import android.view.View.OnClickListener;

import com.apps.views.DisplayMode;
import com.apps.views.OptionClickHandler;
import com.seltevex.uaeweather.MainActivity.PlanetFragment;

class WeatherConditionClickListener2 implements OnClickListener {

	private final OptionClickHandler optionClickHandler;

	WeatherConditionClickListener2(PlanetFragment planetFragment,
			OptionClickHandler optionClickHandler) {
		super();
		this.fragment = planetFragment;
		this.optionClickHandler = optionClickHandler;
	}

	final PlanetFragment fragment;

	@Override
	public void onClick(View v) { 
		// The mode is read from the controller at click time, not at construction, so switching
		// modes later changes whether the same view responds.
		if (fragment.controller.getViewType().equals(DisplayMode.WEATHER_CONDITION) ||
				fragment.controller.getViewType().equals(DisplayMode.WIND) ||
				fragment.controller.getViewType().equals(DisplayMode.POP)||
				fragment.controller.getViewType().equals(DisplayMode.HUMIDITY))
		optionClickHandler.handleClick(v);
	}

}
