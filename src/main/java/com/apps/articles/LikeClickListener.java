/*
 * On click, does nothing until the activity has an article. If likes are not allowed it shows a
 * short toast; otherwise it starts a new LikeTask for that article.
 */
package com.apps.articles;

import android.view.View;
import android.widget.Toast;

import com.seltevex.uaeweather.R;

class LikeClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	LikeClickListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.article != null) {
			if (!activity.article.isLikeAllowed()) {
				Toast.makeText(
						activity.getBaseContext(),
						activity.getResources().getString(
								R.string.not_allowed_like),
						Toast.LENGTH_SHORT).show();
			} else
				new LikeTask(
						activity.article).execute();
		}
	}
}
