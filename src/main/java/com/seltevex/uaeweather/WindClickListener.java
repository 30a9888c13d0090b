/*
 * Click listener that switches the fragment's map to the wind display. It clears the selection,
 * sends the map-mode selection action, sets the WIND view type and marks the wind icon as
 * selected.
 */
package com.seltevex.uaeweather;

import android.view.View;

import com.apps.model.MapAction;
import com.apps.views.DisplayMode;

class WindClickListener implements View.OnClickListener {
	   final MainActivity.PlanetFragment fragment;

	   WindClickListener(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void onClick(View view) {
	      this.fragment.clearSelection();
	      this.fragment.controller.onAdActionSimple(MapAction.MAP_MODE_SELECTION);
	      this.fragment.controller.setViewType(DisplayMode.WIND);
	      this.fragment.windIcon.setImageResource(R.drawable.windicon50_selected);
	   }
	}
