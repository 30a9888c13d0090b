package com.seltevex.uaeweather;

/**
 * run creates a PlanetRefreshTask but never runs it.
 */
class PlanetRefreshRunnable implements Runnable {
	   final MainActivity.PlanetFragment fragment;

	   PlanetRefreshRunnable(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void run() {
	      new PlanetRefreshTask(this);
	   }
	}
