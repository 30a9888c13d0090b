/*
 * Success callback for the alert request. It casts the response to a JSON array and copies each
 * entry's text, validity, level and category into the fragment's views. It shows or hides the
 * image, and colours the level and category backgrounds through WeatherUtils. Every entry writes
 * to the same views, so the last one processed is what stays visible. The spinner is stopped at
 * the end.
 */
package com.apps.alerts;

import android.text.Html;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.apps.service.WeatherUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlertArticleListener implements Response.Listener {	
	private final NetworkImageView imageView;
	final AlertArticleFragment articleFragment;

	AlertArticleListener(AlertArticleFragment fragment, NetworkImageView imageView) {
		this.articleFragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(Object response) {

		// The request is a JsonArrayRequest, so the response arrives as a JSONArray.
		populateAlert((JSONArray) response);   
				
	}
	
	public void populateAlert(JSONArray alertArray) {

		for (int i = 0; i < alertArray.length(); i++) {

			JSONObject article;
			// A missing key throws JSONException and abandons the rest of that entry: fields
			// already set keep their new values, later ones keep older values, and the loop moves
			// on to the next entry.
			try {
				
				article = alertArray.getJSONObject(i);
				articleFragment.articleText.setText(Html.fromHtml(article.getString("text")));
				

				// An empty smallimage hides the image view. A non-empty one also needs imagetext,
				// or the exception skips the remaining fields of this entry.
				if (!( article.getString("smallimage") == null
						|| "".equals(article.getString("smallimage")) ) ) {
					
					imageView.setVisibility(View.VISIBLE);
					articleFragment.imageUrl = article.getString("smallimage");
					articleFragment.imageText = article.getString("imagetext");
					
					imageView.setImageUrl(articleFragment.imageUrl,
							articleFragment.imageLoader);
					
					// The click listener reads imageUrl and imageText from the fragment when
					// clicked, so it always uses the last stored image.
					imageView.setOnClickListener(new ArticleImageClickListener(this) );
					

				} else { // if there is no image url the space image must be
							// hidden
					imageView.setVisibility(View.GONE);
				}


				articleFragment.validityText.setText(article.getString("validity"));
				articleFragment.levelText.setText(article.getString("leveltext"));
				articleFragment.categoryText.setText(article.getString("categorytext"));
				
				//alert level color
				articleFragment.levelLayout.setBackgroundResource(WeatherUtils.colorForLevel(article.getInt("level")));
				
				//alert category color
				articleFragment.categoryLayout.setBackgroundResource(WeatherUtils.alertDrawable(article.getString("category")));
				

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// stop loading animation, unless the user has left the screen
		if (articleFragment.getActivity() != null)
			articleFragment.getActivity().setProgressBarIndeterminateVisibility(false);

	}
	
	

}
