package com.apps.model;

/**
 * The city that WeatherXmlHandler fills from the feed.
 */
public class DefaultCity extends WeatherModel implements City {

	@Override
	public void setName(String name) {
		// Writes WeatherModel's cityName, so getName and getCityName return the same value.
		this.cityName = name;
	}

	@Override
	public String getName() {
		return cityName;
	}

	/**
	 * Stores the day under the feed's day name; a day of the same name is replaced. The date is
	 * not kept: the controller holds the feed's date.
	 */
	@Override
	public void addDay(String dayName, String date, DayForecast day) {
		days.put(dayName, day);
	}

	@Override
	public DayForecast getDay(String dayName) {
		return (DayForecast) days.get(dayName);
	}
}
