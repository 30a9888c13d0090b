/*
 * Saves the article font size chosen on a seek bar into the default shared preferences on every
 * progress change. Values are held at a floor of 10; for example, a drag to 37 is stored as 37,
 * and a drag to 4 is stored as 10.
 */
package com.seltevex.uaeweather;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class FontSizeListener implements OnSeekBarChangeListener {

	final MainActivity activity;

	FontSizeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int prog, boolean fromUser) {
		// A value of 10 or below is snapped back to 10; the bar's value, never below 10, is saved.
		if (prog <= 10)
			seekBar.setProgress(10);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity.context);
		Editor editor = preferences.edit();
		// The stored value is read from the bar rather than from prog, so it includes the snap to
		// 10. commit writes synchronously before the callback returns.
		editor.putInt("moobilesoftarticlefontsize", seekBar.getProgress());
		editor.commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
