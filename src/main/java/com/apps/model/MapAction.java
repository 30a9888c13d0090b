package com.apps.model;

/**
 * User actions that the controller counts before it shows an interstitial ad.
 */
public enum MapAction {
	/**
	 * Passed to onAdAction and onAdActionSimple. Renaming a constant changes those callers.
	 */
	MAP_SLIDING, MENU_SELECTION, PERIOD_SELECTION, MAP_MODE_SELECTION, ARTCILE_SELECTION, ALERT_MENU_SELECTION
}
