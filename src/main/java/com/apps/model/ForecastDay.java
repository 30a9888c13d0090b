package com.apps.model;

/**
 * The days the app shows: the current conditions, the seven forecast days, or none chosen.
 */
public enum ForecastDay {
	/**
	 * The seven DAY_ constants follow CURRENT in day order.
	 */
	CURRENT, DAY_ONE, DAY_TWO, DAY_THREE, DAY_FOUR, DAY_FIVE, DAY_SIX, DAY_SEVEN, NONE
}
