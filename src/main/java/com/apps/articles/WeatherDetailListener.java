/*
 * Takes the JSON array a detail request returns and fills the fragment's text view and the image
 * view it was built with, then hides the spinner. Every element writes to the same two views, so
 * the last readable element wins. An element without "text" throws before its image is handled, so
 * the catch skips it whole.
 */
package com.apps.articles;

import android.text.Html;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherDetailListener implements Response.Listener {
	private final NetworkImageView imageView;
	final WeatherDetailFragment fragment;

	WeatherDetailListener(WeatherDetailFragment fragment, NetworkImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(Object response) {
		// The listener is raw-typed, so this cast depends on the request being a JsonArrayRequest.
		JSONArray array = (JSONArray) response;

		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject article = array.getJSONObject(i);
				fragment.textView.setText(Html.fromHtml(article.getString("text")));

				// optString gives an empty string, not null, for a missing key, so the empty test
				// below is the check that matters.
				String imageUrl = article.optString("smallimage");
				// if there is no image url the space image must be hidden
				if (imageUrl == null || "".equals(imageUrl))
					imageView.setVisibility(View.GONE);
				else {
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageUrl(imageUrl, fragment.imageLoader);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// stop loading animation
		if (fragment.getActivity() != null)
			fragment.getActivity().setProgressBarIndeterminateVisibility(false);
	}
}
