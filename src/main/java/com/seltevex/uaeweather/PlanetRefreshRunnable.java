package com.seltevex.uaeweather;

/**
 * Run by a handler or timer; hands the fragment's refresh to the UI thread as a PlanetRefreshTask.
 */
class PlanetRefreshRunnable implements Runnable {
	   final MainActivity.PlanetFragment fragment;

	   PlanetRefreshRunnable(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void run() {
	      fragment.getActivity().runOnUiThread(new PlanetRefreshTask(this));
	   }
	}
