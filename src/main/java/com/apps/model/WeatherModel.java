package com.apps.model;

import com.apps.service.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The weather of one city: its forecast days keyed by the feed's day names ("DAY1".."DAY7") and
 * the views that listen to it.
 */
public class WeatherModel {

	protected String cityName;

	/**
	 * Written by DefaultCity.addDay under the feed's day names. A missing day reads as null.
	 */
	protected HashMap days = new HashMap();

	/**
	 * Duplicates are refused in addListener, so each listener is updated once per requestUpdate.
	 */
	private ArrayList listeners = new ArrayList();

	public String getCityName() {
		return cityName;
	}

	/**
	 * The forecast of a part of the day named by the feed's day key, or null when there is none.
	 */
	public DailyForecast getForecast(String dayKey, DayPart part) {
		DayForecast day = (DayForecast) days.get(dayKey);
		if (day == null)
			return null;
		return day.getForecast(part);
	}

	public DailyForecast getForecast(ForecastDay day, DayPart part) {
		// Turns the ForecastDay into the feed's day key, then looks that key up.
		return getForecast(WeatherUtils.dayKey(day, null), part);
	}

	/**
	 * The whole forecast day (sunrise, sunset), or null when there is none.
	 */
	public DayForecast forecastAt(ForecastDay day) {
		return (DayForecast) days.get(WeatherUtils.dayKey(day, null));
	}

	/**
	 * The wind arrow icon of the noon forecast of the first day.
	 */
	public String getWindIcon() {
		// Returns null when the first day has no noon record.
		DailyForecast forecast = getForecast(ForecastDay.DAY_ONE, DayPart.NOON);
		if (forecast == null)
			return null;
		return WeatherUtils.windArrowIcon(forecast.windDirection());
	}

	/**
	 * The wind level (0..4, one step each 20 km/h) of the noon forecast of the first day.
	 */
	public int getWindLevel() {
		DailyForecast forecast = getForecast(ForecastDay.DAY_ONE, DayPart.NOON);
		if (forecast == null)
			return 0;
		// Integer division: 19 km/h gives 0, 45 gives 2, and 100 gives 5, capped to 4.
		return Math.min(forecast.windSpeed() / 20, 4);
	}

	public void addListener(ModelListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(ModelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Hands the model to each listener again.
	 */
	public void requestUpdate() {
		// Iterates over a copy, so a listener may remove itself inside updateModel.
		Object[] current = listeners.toArray();
		for (int i = 0; i < current.length; i++) {
			((ModelListener) current[i]).updateModel(this);
		}
	}
}
