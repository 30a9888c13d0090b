/*
 * Fills the articles screen from a JSON array. For each object it sets four HTML texts and shows
 * or hides four network images, then stops the activity's progress spinner. Texts one to three are
 * reached through the fragment's fields, while text four and the images come in through the
 * constructor. The fragment also supplies the ImageLoader. Every object writes to the same views,
 * so later objects overwrite earlier ones.
 */
package com.apps.graphs;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticlesResponseListener implements Response.Listener {
	
	final GraphsFragment fragment;
	private final NetworkImageView image1;
	// query string appended to every image URL
	private final String imageQuery;
	private final NetworkImageView image2;
	private final NetworkImageView image3;
	private final TextView text4;
	private final NetworkImageView image4;
	ArticlesResponseListener(GraphsFragment fragment, NetworkImageView image1, String imageQuery, NetworkImageView image2, NetworkImageView image3, TextView text4,
			NetworkImageView image4) {
		this.fragment = fragment;
		this.image1 = image1;
		this.imageQuery = imageQuery;
		this.image2 = image2;
		this.image3 = image3;
		this.text4 = text4;
		this.image4 = image4;
	}

	@Override
	public void onResponse(Object response) {
		// The cast holds because ArticlesRequest is a JsonArrayRequest, which delivers a
		// JSONArray.
		populateArticles((JSONArray) response);
	}

	public void populateArticles(JSONArray response) {
		// An empty array changes no view and only turns the spinner off.
		for (int i = 0; i < response.length(); i++) {
			try {

				// getString throws JSONException for a missing key. The catch below then skips the
				// rest of this object, leaving the views it had not yet reached as they were, and
				// goes on to the next object.
				JSONObject obj = response.getJSONObject(i);
				// Html.fromHtml renders the markup, so tags such as bold come out as styled text.
				fragment.text1.setText(Html.fromHtml(obj.getString("text1")));
				if (obj.getString("image1") != null
						&& !"".equals(obj.getString("image1"))) {
					image1.setVisibility(View.VISIBLE);
					// imageQuery is appended as a query suffix, so the image URL is expected to end
					// where extra parameters can follow.
					image1.setImageUrl(obj.getString("image1")
							+ imageQuery, fragment.imageLoader);
				} else {
					// An empty image value hides the view so that it takes no space.
					image1.setVisibility(View.GONE);
				}

				fragment.text2.setText(Html.fromHtml(obj.getString("text2")));
				if (obj.getString("image2") != null
						&& !"".equals(obj.getString("image2"))) {
					image2.setVisibility(View.VISIBLE);
					image2.setImageUrl(obj.getString("image2")
							+ imageQuery, fragment.imageLoader);
				} else {
					image2.setVisibility(View.GONE);
				}

				fragment.text3.setText(Html.fromHtml(obj.getString("text3")));
				if (obj.getString("image3") != null
						&& !"".equals(obj.getString("image3"))) {
					image3.setVisibility(View.VISIBLE);
					image3.setImageUrl(obj.getString("image3")
							+ imageQuery, fragment.imageLoader);
				} else {
					image3.setVisibility(View.GONE);
				}

				text4.setText(Html.fromHtml(obj.getString("text4")));
				if (obj.getString("image4") != null
						&& !"".equals(obj.getString("image4"))) {
					image4.setVisibility(View.VISIBLE);
					image4.setImageUrl(obj.getString("image4")
							+ imageQuery, fragment.imageLoader);
				} else {
					image4.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Stopped once the answer is read, unless the fragment was detached meanwhile.
		if (fragment.getActivity() != null)
			fragment.getActivity().setProgressBarIndeterminateVisibility(false);
	}
}
