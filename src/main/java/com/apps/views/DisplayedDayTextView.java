package com.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;

/**
 * Text view that shows the label of the current day, driven by the active
 * {@link com.apps.model.WeatherController}.
 */
public class DisplayedDayTextView extends TextView implements Refreshable {
	
	/**
	 * Shared controller from the service locator; this view registers as its listener on
	 * construction.
	 */
	private WeatherController controller;

	public DisplayedDayTextView(Context context) {
		super(context);
		controller = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		
		controller.addListener(this);
	}
	
	public DisplayedDayTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
		controller = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		
		controller.addListener(this);
	}

	/**
	 * Taken off its screen for good (the screen is closed or made anew), the view stops listening.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		controller.removeListener(this);
	}

	@Override
	public void refresh() {
		// Text is set only when the controller notifies; until the first refresh() the view keeps
		// its XML or empty text.
		setText(WeatherUtils.dayLabel(controller.getCurrentDay(), controller.getFeedDate()));
	}

}
