/*
 * Click listener that forwards a click to its OptionClickHandler, but only in the
 * WEATHER_CONDITION or WIND display modes.
 */
package com.seltevex.uaeweather;

import android.view.View;

import com.apps.views.DisplayMode;
import com.apps.views.OptionClickHandler;

class WeatherConditionClickListener implements View.OnClickListener {
	   final MainActivity.PlanetFragment fragment;
	   private final OptionClickHandler selector;

	   WeatherConditionClickListener(MainActivity.PlanetFragment fragment, OptionClickHandler selector) {
	      this.fragment = fragment;
	      this.selector = selector;
	   }

	   @Override
	   public void onClick(View v) {
	      // if we are not in the right mode - we don't have to handle it
	      if(!this.fragment.controller.getViewType().equals(DisplayMode.WEATHER_CONDITION) && !this.fragment.controller.getViewType().equals(DisplayMode.WIND)) {
	         return;
	      }

	      // For example, in POP mode the click stops at the check above, while
	      // ConditionFilterClickListener would also accept POP and HUMIDITY.
	      this.selector.handleClick(v);
	   }
	}
