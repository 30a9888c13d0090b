package com.seltevex.uaeweather;

import android.content.DialogInterface;

/**
 * Quit on the server-problem dialog closes the app.
 */
class SplashQuitClickListener implements DialogInterface.OnClickListener {

	final SplashActivity activity;

	SplashQuitClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed first so the dialog does not outlive the finishing activity.
		dialog.dismiss();
		activity.finish();
	}
}
