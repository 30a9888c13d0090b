package com.apps.model;

/**
 * A city as the weather feed builds it: its name and its days, keyed by the feed's day name.
 */
public interface City {

	void setName(String name);

	String getName();

	/**
	 * In DefaultCity, a day added under an existing name replaces the earlier one.
	 */
	void addDay(String dayName, String date, DayForecast day);

	DayForecast getDay(String dayName);
}
