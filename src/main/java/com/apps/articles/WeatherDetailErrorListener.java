/*
 * When a detail request fails, hides the activity's progress spinner, but only while the fragment
 * is still attached to an activity.
 */
package com.apps.articles;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WeatherDetailErrorListener implements Response.ErrorListener {
	final WeatherDetailFragment fragment;

	WeatherDetailErrorListener(WeatherDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() != null)
			fragment.getActivity().setProgressBarIndeterminateVisibility(false);
	}
}
