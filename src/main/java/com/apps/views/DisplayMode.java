package com.apps.views;

/**
 * What the map and the day views show: condition, wind, probability of rain, humidity,
 * ephemeris or tide.
 */
public enum DisplayMode {
	/**
	 * MainActivity lights the WIND, POP or EPHEMERIS icon; any other mode lights the weather icon.
	 */
	WEATHER_CONDITION, WIND, POP, HUMIDITY, EPHEMERIS, TIDE
}
