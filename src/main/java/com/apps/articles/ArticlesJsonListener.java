/*
 * Parses the article-detail JSON array for ArticleActivity, building an Article from each element
 * and pushing its body text, counters and category icon into the activity. Each element that
 * parses replaces the previous one in activity.article, so the last valid element wins. An element
 * missing any key shows the error message instead but does not stop the loop. The progress
 * indicator is turned off once the loop ends, even for an empty array.
 */
package com.apps.articles;

import android.text.Html;

import com.android.volley.Response;
import com.apps.service.WeatherUtils;
import com.seltevex.uaeweather.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticlesJsonListener implements Response.Listener {
	final ArticleActivity activity;

	ArticlesJsonListener(ArticleActivity articleActivity) {
		this.activity = articleActivity;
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

				// Any type other than exactly "IMAGE" is stored as VIDEO.
				if (obj.getString("type").equals("IMAGE"))
					article.setType(ArticleType.IMAGE);
				else
					article.setType(ArticleType.VIDEO);

				article.setSmallImage(obj.getString("smallimage"));
				article.setVideo(obj.getString("image"));

				article.setShortText(obj.getString("shorttext"));
				article.setDate(obj.getString("date"));
				article.setSource(obj.getString("source"));

				article.setId(obj.getInt("id"));
				article.setCountry(obj.getString("country"));

				article.setCommentsCount(obj.getInt("comments"));
				article.setSecondaryImages(obj.getString("secondaryimages")
						.split(";"));

				if (obj.getInt("commentallowed") <= 0) {
					article.setCommentAllowed(false);
				}
				if (obj.getInt("likeallowed") <= 0) {
					article.setLikeAllowed(false);
				}
				article.setLikesCount(obj.getInt("likes"));
				// The activity is registered only after the counters are set, so those setters
				// notify no one while parsing.
				article.addListener(activity);
				activity.article = article;
				activity.commentsCount = obj.getInt("comments");
				activity.likesCount = obj.getInt("likes");

				activity.bodyText.setText(Html.fromHtml(obj
						.getString("text")));
				// Only ALERT and DISASTER are recognised here; any other field value, NEWS
				// included, keeps the FORECAST icon.
				ArticleField field = ArticleField.FORECAST;

				if (obj.getString("field").equals("ALERT"))
					field = ArticleField.ALERT;
				else if (obj.getString("field").equals("DISASTER"))
					field = ArticleField.DISASTER;

				activity.categoryText.setBackgroundResource(WeatherUtils
						.articleIcon(field));
				// Counters are pushed to the menu only if the menu already exists.
				if (activity.menu != null)
					activity.updateCounters();

			} catch (JSONException e) {
				e.printStackTrace();
				activity.bodyText.setText(activity.getResources().getString(
						R.string.problem_with_article));
			}
		}
		activity.setProgressBarIndeterminateVisibility(false);
	}
}
