/*
 * Click listener that forwards a click to its OptionClickHandler only while the fragment's
 * controller is in one of four display modes, and ignores the click otherwise.
 */
package com.seltevex.uaeweather;

import android.view.View;

import com.apps.views.DisplayMode;
import com.apps.views.OptionClickHandler;

class ConditionFilterClickListener implements View.OnClickListener {
	   final MainActivity.PlanetFragment fragment;
	   private final OptionClickHandler selector;

	   ConditionFilterClickListener(MainActivity.PlanetFragment fragment, OptionClickHandler selector) {
	      this.fragment = fragment;
	      this.selector = selector;
	   }

	   @Override
	   public void onClick(View v) {
	      // Example: in EPHEMERIS mode none of WEATHER_CONDITION, WIND, POP or HUMIDITY matches,
	      // so the click is dropped here.
	      if(!this.fragment.controller.getViewType().equals(DisplayMode.WEATHER_CONDITION) && !this.fragment.controller.getViewType().equals(DisplayMode.WIND) && !this.fragment.controller.getViewType().equals(DisplayMode.POP) && !this.fragment.controller.getViewType().equals(DisplayMode.HUMIDITY)) {
	         return;
	      }

	      this.selector.handleClick(v);
	   }
	}
