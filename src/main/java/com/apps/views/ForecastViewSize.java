/*
 * Two sizes a forecast view can take, small or large.
 */
package com.apps.views;

public enum ForecastViewSize {
	SMALL, LARGE
}
