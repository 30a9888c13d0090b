package com.seltevex.uaeweather;

/**
 * Stops the spinner and shows the retry dialog (id 1).
 */
class LicenseErrorRunnable implements Runnable {

	final LicenseCheckActivity activity;

	LicenseErrorRunnable(LicenseCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Must run on the UI thread, since it changes the window and shows a dialog.
		activity.setProgressBarIndeterminateVisibility(false);
		activity.showDialog(1);
	}
}
