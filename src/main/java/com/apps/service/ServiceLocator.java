package com.apps.service;

import java.util.HashMap;

/**
 * The app's shared objects, registered at start under their class names (the controller under
 * the WeatherPreferences class name).
 */
public class ServiceLocator {

	public static final ServiceLocator instance = new ServiceLocator();

	/**
	 * Raw map keyed by class name; every access locks it, so registering and looking up may happen
	 * on different threads.
	 */
	private static final HashMap services = new HashMap();

	public static void register(String name, Object service) {
		synchronized (services) {
			services.put(name, service);
		}
	}

	/**
	 * The object registered under the name, or null.
	 */
	public static Object getService(String name) {
		synchronized (services) {
			return services.get(name);
		}
	}
}
