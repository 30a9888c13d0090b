/*
 * Volley error callback for the alert article request: it only turns off the activity's progress
 * spinner, and skips that when the fragment is detached.
 */
package com.apps.alerts;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlertArticleErrorListener implements Response.ErrorListener {
	final AlertArticleFragment articleFragment ;
	
	AlertArticleErrorListener(AlertArticleFragment fragment){
		this.articleFragment =fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (articleFragment.getActivity() != null)
			articleFragment.getActivity().setProgressBarIndeterminateVisibility(false);
	}
}
