/*
 * Activity that logs and finishes as soon as it is created, keeping its one instance in a static
 * field.
 */
package com.seltevex.uaeweather;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public final class AdMobActivity extends Activity {
	public static AdMobActivity instance;

	/**
	 * Nothing in this class clears instance, so constructing a second one throws
	 * IllegalStateException.
	 */
	public AdMobActivity() {
		if (instance != null)
			throw new IllegalStateException(
					"This activity should be created only once during the entire application life");
		instance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("CHAT", "in onCreate - AdMobActivity");
		finish();
	}
}
