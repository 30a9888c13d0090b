/*
 * Eight compass points plus VARIABLE; DailyForecast uses NORTH when no direction is set.
 */
package com.apps.model;

public enum WindDirection {
	NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST, VARIABLE
}
