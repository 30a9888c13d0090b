/*
 * The two seasons that the controller's getTheme and setTheme use as themes.
 */
package com.apps.model;

public enum Season {
	WINTER, SUMMER
}
