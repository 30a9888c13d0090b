package com.apps.model;

/**
 * One city of a city search answer: the code the feed knows it by and the name shown.
 */
public class CityItem {

	private String cityName;
	private String displayName;

	/**
	 * Argument order is code first and display name second, the reverse of
	 * CityDatabaseHandler.save.
	 */
	public CityItem(String cityName, String displayName) {
		this.cityName = cityName;
		this.displayName = displayName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * The city lists show the items through their text.
	 */
	@Override
	public String toString() {
		return displayName;
	}
}
