/*
 * When the articles request fails, turns off the hosting activity's indeterminate progress
 * spinner, skipping this if the fragment is no longer attached.
 */
package com.apps.graphs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticlesErrorListener implements Response.ErrorListener {

	final GraphsFragment fragment;

	ArticlesErrorListener(GraphsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() != null)
			fragment.getActivity()
					.setProgressBarIndeterminateVisibility(false);
	}
}
