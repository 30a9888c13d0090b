package com.apps.model;

import java.util.HashMap;

/**
 * One forecast day of a city (a "data" element of the feed): sunrise, sunset, text details and
 * the forecast of each part of the day.
 */
public class DayForecast {

	/**
	 * Sunrise and sunset read as empty strings, not null, until the feed sets them.
	 */
	private String sunrise = "";
	private String sunset = "";
	/**
	 * The text details are null until the feed sets them.
	 */
	private TextDetail textDetail1;
	private TextDetail textDetail2;
	private TextDetail textDetail3;
	private TextDetail textDetail4;
	/**
	 * Keyed by DayPart. A second forecast for the same part replaces the first.
	 */
	private HashMap forecasts = new HashMap();

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public void setTextDetail1(TextDetail textDetail) {
		this.textDetail1 = textDetail;
	}

	public void setTextDetail2(TextDetail textDetail) {
		this.textDetail2 = textDetail;
	}

	public void setTextDetail3(TextDetail textDetail) {
		this.textDetail3 = textDetail;
	}

	public void setTextDetail4(TextDetail textDetail) {
		this.textDetail4 = textDetail;
	}

	public void putForecast(DayPart part, DailyForecast forecast) {
		forecasts.put(part, forecast);
	}

	/**
	 * The forecast of the given part of the day, or null when the feed had none.
	 */
	public DailyForecast getForecast(DayPart part) {
		return (DailyForecast) forecasts.get(part);
	}
}
