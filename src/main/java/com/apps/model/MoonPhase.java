package com.apps.model;

/**
 * Moon phases; the feed names them by these constants (moonphase1..7).
 */
public enum MoonPhase {
	/**
	 * IlluminationCalculator falls back to NEW when a day has no phase.
	 */
	NEW, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS, FULL, WANING_GIBBOUS, LAST_QUARTER, WANING_CRESCENT
}
