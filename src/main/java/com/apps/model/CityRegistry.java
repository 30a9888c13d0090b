package com.apps.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the cities of the weather feed by name, and the views waiting for a city not loaded yet.
 */
public class CityRegistry {

	private HashMap cities = new HashMap();

	private ArrayList hosts = new ArrayList();

	/**
	 * Registers a city. A city already held under that name is kept, so the views that listen to
	 * it see the days a new feed puts into it. The waiting views are offered the city.
	 */
	public void addCity(String name, City city) {
		if (!cities.containsKey(name))
			cities.put(name, city);
		// Looks up the city held under the name, which may be an earlier city rather than the one
		// passed. It must be a WeatherModel, or the cast throws.
		WeatherModel model = findModel(name);
		// Iterates over a copy, so a host may call requestModel during its callback without a
		// ConcurrentModificationException.
		Object[] waiting = hosts.toArray();
		for (int i = 0; i < waiting.length; i++) {
			((ModelHost) waiting[i]).onModelAvailable(model);
		}
	}

	public City getCity(String name) {
		return (City) cities.get(name);
	}

	/**
	 * The model of the named city, or null when the feed had no such city.
	 */
	public WeatherModel findModel(String name) {
		return (WeatherModel) cities.get(name);
	}

	/**
	 * The host is offered each city that is registered from now on.
	 */
	public void requestModel(ModelHost host) {
		// A host added twice is still offered each city once.
		if (!hosts.contains(host))
			hosts.add(host);
	}
}
