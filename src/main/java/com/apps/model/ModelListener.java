package com.apps.model;

/**
 * Listens to one city model and is handed it again each time it is updated.
 */
public interface ModelListener {
	/**
	 * Called by requestUpdate with the same model object each time.
	 */
	void updateModel(WeatherModel model);
}
