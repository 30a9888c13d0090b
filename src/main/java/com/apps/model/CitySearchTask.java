package com.apps.model;

import android.os.Handler;
import android.os.Looper;

import com.apps.service.WeatherUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Looks up the cities whose names match the searched text (set by searchCities) and hands them
 * to the controller. The server answers a JSON array of {"name", "displayname"} objects; a failed
 * search gives an empty list. The listeners are then refreshed on the main thread.
 */
public class CitySearchTask implements Runnable {

	private final WeatherPreferences preferences;

	public CitySearchTask(WeatherPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void run() {
		// Starts empty, so a failed search hands over an empty list.
		ArrayList cities = new ArrayList();
		try {
			// The searched text is URL-encoded and appended directly, so nearbyCityUrl must end
			// where the query value goes.
			URL url = new URL(preferences.nearbyCityUrl
					+ URLEncoder.encode(preferences.searchedCity, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			InputStream in = connection.getInputStream();
			JSONArray answer = new JSONArray(WeatherUtils.readStream(in));
			for (int i = 0; i < answer.length(); i++) {
				JSONObject city = answer.getJSONObject(i);
				// A missing field throws and ends the loop. The cities read before it are kept.
				cities.add(new CityItem(city.getString("name"), city.getString("displayname")));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Set from this background thread. Listeners are refreshed on the main looper because they
		// may touch views.
		preferences.setCityList(cities);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				preferences.notifyListeners();
			}
		});
	}
}
