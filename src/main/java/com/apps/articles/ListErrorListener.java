/*
 * On a failed list request, turns off the progress indicator, but only while the fragment is still
 * attached to an activity.
 */
package com.apps.articles;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListErrorListener implements Response.ErrorListener {
	final ListFragment fragment;

	ListErrorListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() != null)
			fragment.getActivity().setProgressBarIndeterminateVisibility(
					false);
	}
}
