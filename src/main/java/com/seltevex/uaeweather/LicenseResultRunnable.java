package com.seltevex.uaeweather;

import android.content.Intent;

/**
 * A licensed answer goes on to the splash screen; a refusal shows the unlicensed dialog (id 0).
 */
class LicenseResultRunnable implements Runnable {

	final LicenseCheckActivity activity;
	final boolean isMax;

	LicenseResultRunnable(LicenseCheckActivity activity, boolean isMax) {
		this.activity = activity;
		this.isMax = isMax;
	}

	@Override
	public void run() {
		activity.setProgressBarIndeterminateVisibility(false);
		// isMax is the licensed answer; finish keeps the check screen off the back stack.
		if (isMax) {
			activity.startActivity(new Intent(activity, SplashActivity.class));
			activity.finish();
		} else {
			activity.showDialog(0);
		}
	}
}
