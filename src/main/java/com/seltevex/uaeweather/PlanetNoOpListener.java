/*
 * Option action listener that ignores every action it receives.
 */
package com.seltevex.uaeweather;

import com.apps.views.OnOptionActionListener;

class PlanetNoOpListener implements OnOptionActionListener {
	   final MainActivity.PlanetFragment fragment;

	   PlanetNoOpListener(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void onAction() {
	   }
	}
