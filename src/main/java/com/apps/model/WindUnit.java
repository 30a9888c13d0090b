/*
 * The two wind speed units the controller's getWindUnit can report; DailyForecast keeps speeds in
 * km/h.
 */
package com.apps.model;

public enum WindUnit {
	KMPH, MPH
}
