package com.apps.model;

/**
 * Waits on the city registry for a city model that was not loaded yet.
 */
public interface ModelHost {
	/**
	 * Called once for each city registered after requestModel, with the city held under that name.
	 */
	void onModelAvailable(WeatherModel model);
}
