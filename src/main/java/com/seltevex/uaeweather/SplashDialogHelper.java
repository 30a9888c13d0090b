package com.seltevex.uaeweather;

import android.app.AlertDialog;

/**
 * Shows the server-problem dialog; run on the UI thread by the splash thread.
 */
class SplashDialogHelper implements Runnable {

	final SplashActivity activity;
	final AlertDialog dialog;

	SplashDialogHelper(SplashActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// A finishing activity's window cannot show the dialog, so it is skipped.
		if (!activity.isFinishing())
			dialog.show();
	}
}
