/*
 * Finishes the held activity when its dialog button is pressed, whatever the button or dialog; any
 * Activity can use it.
 */
package com.seltevex.uaeweather;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Quit closes the activity.
 */
class LicenseQuitClickListener implements DialogInterface.OnClickListener {

	final Activity activity;

	LicenseQuitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
