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
	      // This runs on whatever thread runs the task, so refresh must be safe there.
	      this.refreshRunnable.fragment.refresh();
	   }
	}
