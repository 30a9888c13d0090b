/*
 * Parses the article-list JSON into ListFragment's items and refreshes its adapter. Each element
 * fills every Article field that the rows and the click handler read. An element missing any key
 * is logged and skipped while the rest are still added. Items are only appended; the list is never
 * cleared here.
 */
package com.apps.articles;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListJsonListener implements Response.Listener {
	final ListFragment fragment;

	ListJsonListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		parseArticles((JSONArray) response);
	}

	public void parseArticles(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject obj = array.getJSONObject(i);
				Article article = new Article();
				article.setTitle(obj.getString("title"));
				if (obj.getString("type").equals("IMAGE"))
					article.setType(ArticleType.IMAGE);
				else
					article.setType(ArticleType.VIDEO);
				// Field values other than ALERT, DISASTER and NEWS fall back to FORECAST.
				if (obj.getString("field").equals("ALERT"))
					article.setField(ArticleField.ALERT);
				else if (obj.getString("field").equals("DISASTER"))
					article.setField(ArticleField.DISASTER);
				else if (obj.getString("field").equals("NEWS"))
					article.setField(ArticleField.NEWS);
				else
					article.setField(ArticleField.FORECAST);
				article.setSmallImage(obj.getString("smallimage"));

				article.setImageText(obj.getString("imagetext"));

				article.setVideo(obj.getString("image"));
				article.setShortText(obj.getString("shorttext"));
				article.setDate(obj.getString("date"));
				article.setSource(obj.getString("source"));
				article.setId(obj.getInt("id"));
				article.setCountry(obj.getString("country"));
				// These setters fire notifyListeners, but the new article has no listeners yet.
				article.setCommentsCount(obj.getInt("comments"));
				article.setLikesCount(obj.getInt("likes"));
				article.setSubcategory(obj.getString("subcategory"));
				// Splitting on ';' always gives at least one entry, which the click handler relies
				// on when it numbers the image extras.
				article.setSecondaryImages(obj.getString("secondaryimages")
						.split(";"));
				fragment.items.add(article);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The refresh runs even when nothing parsed, and the progress indicator is hidden after
		// it.
		fragment.adapter.notifyDataSetChanged();
		// The fragment may already be detached when the response arrives
		if (fragment.getActivity() != null)
			fragment.getActivity().setProgressBarIndeterminateVisibility(false);
	}
}
