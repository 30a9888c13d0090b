/*
 * Parses the list JSON into ListViewFragment's articles, filling only title, images, short text,
 * date, source and id; type, field, country and subcategory keep their defaults. Elements missing
 * a key are logged and skipped. Afterwards the adapter is refreshed and showList hides the
 * spinner, even if no element parsed.
 */
package com.apps.articles;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListViewJsonListener implements Response.Listener {
	final ListViewFragment fragment;

	ListViewJsonListener(ListViewFragment fragment) {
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
				article.setSmallImage(obj.getString("smallimage"));
				article.setVideo(obj.getString("image"));
				article.setShortText(obj.getString("shorttext"));
				article.setDate(obj.getString("date"));
				article.setSource(obj.getString("source"));
				article.setId(obj.getInt("id"));
				fragment.articles.add(article);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.showList();
	}
}
