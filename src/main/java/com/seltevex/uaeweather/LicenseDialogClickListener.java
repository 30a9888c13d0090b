package com.seltevex.uaeweather;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Retry runs the check again; Buy opens the app's store page and closes the activity.
 */
class LicenseDialogClickListener implements DialogInterface.OnClickListener {

	final LicenseCheckActivity activity;
	final boolean retry;

	LicenseDialogClickListener(LicenseCheckActivity activity, boolean retry) {
		this.activity = activity;
		this.retry = retry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// retry alone decides the button's role; which is ignored.
		if (retry) {
			activity.startLicenseCheck();
		} else {
			// The market: scheme needs a store app; without one startActivity throws
			// ActivityNotFoundException.
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
					+ activity.getPackageName()));
			activity.startActivity(marketIntent);
			activity.finish();
		}
	}
}
