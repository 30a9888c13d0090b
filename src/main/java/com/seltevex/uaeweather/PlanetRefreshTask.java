package com.seltevex.uaeweather;

/**
 * Runs the fragment's refresh through the runnable that created it.
 */
class PlanetRefreshTask implements Runnable {
	   final PlanetRefreshRunnable refreshRunnable;

	   PlanetRefreshTask(PlanetRefreshRunnable refreshRunnable) {
	      this.refreshRunnable = refreshRunnable;
	   }

	   @Override
	   public void run() {
	      // Runs on the UI thread, where the map pages are written.
	      this.refreshRunnable.fragment.refresh();
	   }
	}
