/*
 * Click listener that switches the fragment's map to the POP display. It clears the selection,
 * sends the map-mode selection action, sets the POP view type and marks the POP icon as selected.
 */
package com.seltevex.uaeweather;

import android.view.View;

import com.apps.model.MapAction;
import com.apps.views.DisplayMode;

class PopClickListener implements View.OnClickListener {
	   final MainActivity.PlanetFragment fragment;

	   PopClickListener(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void onClick(View view) {
	      this.fragment.clearSelection();
	      this.fragment.controller.onAdActionSimple(MapAction.MAP_MODE_SELECTION);
	      this.fragment.controller.setViewType(DisplayMode.POP);
	      this.fragment.popIcon.setImageResource(R.drawable.popicon45_selected);
	   }
	}
