/*
 * Handles a failed article request for ArticleActivity by putting the localized error message in
 * the body text and turning off the title-bar progress indicator.
 */
package com.apps.articles;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.seltevex.uaeweather.R;

class ArticleErrorListener implements Response.ErrorListener {
	final ArticleActivity activity;

	ArticleErrorListener(ArticleActivity articleActivity) {
		this.activity = articleActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		activity.bodyText.setText(activity.getResources().getString(
				R.string.problem_with_article));
		activity.setProgressBarIndeterminateVisibility(false);
	}
}
