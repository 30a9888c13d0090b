/*
 * DailyForecast starts at SUNNY when a record sets no condition; any lookup by constant name must
 * match the exact spellings, including the mixed-case ones.
 */
package com.apps.model;

/**
 * Weather conditions read from the feed by WeatherUtils.conditionFromText.
 */
public enum WeatherCondition {
	SUNNY, CLEAR, MOSTLY_SUNNY, PARTLY_SUNNY, PARTLY_CLOUDY, QUITE_CLOUDY, MOSTLY_CLOUDY, CLOUDY, HAZY,
	FOG, MIST, DUST_LOW, DUST_HIGH, CHANCE_OF_RAIN, CHANCE_OF_RAIN_QUESTION, FEW_SHOWERS, SOME_RAIN, RAIN,
	HEAVY_RAIN, STORM, THUNDERSTORM, chancetstorms, chancetstorms_question, chancetstormswithout,
	CHANCE_OF_SNOW, SNOW, SNOW_SHOWERS, SNOW_MIXED, SLEET, Flurries
}
