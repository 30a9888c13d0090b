/*
 * Click listener that switches the fragment's map to the ephemeris display. It clears the current
 * selection, sends the map-mode selection action, sets the EPHEMERIS view type and marks the
 * ephemeris icon as selected.
 */
package com.seltevex.uaeweather;

import android.view.View;

import com.apps.model.MapAction;
import com.apps.views.DisplayMode;

class EphemerisClickListener implements View.OnClickListener {
	   final MainActivity.PlanetFragment fragment;

	   EphemerisClickListener(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void onClick(View view) {
	      this.fragment.clearSelection();
	      this.fragment.controller.onAdActionSimple(MapAction.MAP_MODE_SELECTION);
	      this.fragment.controller.setViewType(DisplayMode.EPHEMERIS);
	      this.fragment.ephemerisIcon.setImageResource(R.drawable.epemerisicon45_selected);
	   }
	}
