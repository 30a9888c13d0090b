/*
 * The two temperature units the controller's getTemperatureUnit can report.
 */
package com.apps.model;

public enum TemperatureUnit {
	C, F
}
