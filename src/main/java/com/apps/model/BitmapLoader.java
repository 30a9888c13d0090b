package com.apps.model;

/**
 * Listens to one city model and is handed it again each time it is updated.
 */
public interface BitmapLoader {
	void updateModel(WeatherModel model);
}
