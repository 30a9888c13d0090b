/*
 * Runs on a background thread to send one like for an article, then updates the article on the
 * main thread. doInBackground gets the like URL from the WeatherPreferences registered in
 * ServiceLocator and the user id from the default SharedPreferences, and posts both form-encoded.
 * It returns whether the server accepted the like, and onPostExecute acts only on true.
 */
package com.apps.articles;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a like of the article to the server; on success the article's likes count goes up,
 * which makes ArticleActivity reload the article.
 */
class LikeTask extends AsyncTask<Void, Void, Boolean> {
	final Article article;

	LikeTask(Article article) {
		this.article = article;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		WeatherPreferences controller = (WeatherPreferences) ServiceLocator
				.getService(WeatherPreferences.class.getName());
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(AppController.getInstance());
		// The key doubles as the fallback, so a device that never stored an id still sends a
		// non-empty usrid.
		String usrId = sharedPreferences.getString("uaeweatherusrid", "uaeweatherusrid");
		try {
			String body = "articleid=" + article.getId() + "&usrid="
					+ URLEncoder.encode(usrId, "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(
					controller.addLikeUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			connection.disconnect();
			// Only status 200 counts as liked; any other status, or any exception caught below,
			// yields false and leaves the likes count as it was.
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean liked) {
		if (liked)
			article.setLikesCount(article.getLikesCount() + 1);
	}
}
