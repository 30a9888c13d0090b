package com.seltevex.uaeweather;

/**
 * The refresh state of the weather data kept by the controller.
 */
public enum RefreshState {
	NONE
}
