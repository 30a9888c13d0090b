package com.apps.model;

/**
 * Told by the controller each time its state changes.
 */
public interface Refreshable {
	/**
	 * Added and removed through WeatherController.addListener and removeListener.
	 */
	void refresh();
}
