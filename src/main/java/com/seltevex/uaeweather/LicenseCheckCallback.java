package com.seltevex.uaeweather;

import com.google.android.vending.licensing.LicenseCheckerCallback;

/**
 * Passes the licensing library's answer on to the activity, which posts it to the UI thread.
 */
class LicenseCheckCallback implements LicenseCheckerCallback {

	final LicenseCheckActivity activity;

	LicenseCheckCallback(LicenseCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void allow(int reason) {
		// An answer that comes after the activity has begun closing is dropped.
		if (activity.isFinishing())
			return;
		activity.onLicenseResult(true);
	}

	@Override
	public void dontAllow(int reason) {
		if (activity.isFinishing())
			return;
		activity.onLicenseResult(false);
	}

	@Override
	public void applicationError(int errorCode) {
		if (activity.isFinishing())
			return;
		// The error is shown as its plain number.
		activity.showLicenseError(String.valueOf(errorCode));
	}
}
