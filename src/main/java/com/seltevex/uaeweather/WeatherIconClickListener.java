/*
 * Click listener that switches the fragment's map to the weather condition display. It clears the
 * selection, sends the map-mode selection action, sets the WEATHER_CONDITION view type and marks
 * the weather icon as selected.
 */
package com.seltevex.uaeweather;

import android.view.View;

import com.apps.model.MapAction;
import com.apps.views.DisplayMode;

class WeatherIconClickListener implements View.OnClickListener {
	   final MainActivity.PlanetFragment fragment;

	   WeatherIconClickListener(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void onClick(View v) {
	      this.fragment.clearSelection();
	      this.fragment.controller.onAdActionSimple(MapAction.MAP_MODE_SELECTION);
	      this.fragment.controller.onAdActionSimple(MapAction.MAP_MODE_SELECTION);
	      this.fragment.controller.setViewType(DisplayMode.WEATHER_CONDITION);
	      this.fragment.weatherIcon.setImageResource(R.drawable.weathericon50_selected);
	   }
	}
