/*
 * On click, first runs the activity's options handler for the comments menu item. It then opens
 * the comment form when the activity's comment count is 0 and the comment list otherwise, passing
 * the article id to either screen.
 */
package com.apps.articles;

import android.content.Intent;
import android.view.View;

import com.apps.comments.CommentsActivity;
import com.apps.comments.CommentsFormActivity;
import com.seltevex.uaeweather.R;

class CommentsClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	CommentsClickListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onOptionsItemSelected(activity.menu.findItem(R.id.comments));
		if (activity.commentsCount == 0) {
			Intent intent = new Intent(activity, CommentsFormActivity.class);
			intent.putExtra("ARTICLE_ID", activity.articleId);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, CommentsActivity.class);
			intent.putExtra("ARTICLE_ID", activity.articleId);
			// Only the list screen gets the allow flag, and reading it needs activity.article to
			// have been loaded.
			intent.putExtra("COMMENT_ALLOWED",
					activity.article.isCommentAllowed());
			activity.startActivity(intent);
		}
	}
}
