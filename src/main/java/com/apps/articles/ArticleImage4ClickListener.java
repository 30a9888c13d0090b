/*
 * On click, starts ImageActivity with ArticleActivity's extraImageUrl3 under ARTICLE_IMAGE and its
 * shared imageText under ARTICLE_IMAGE_TEXT, both read when the click happens.
 */
package com.apps.articles;

import android.content.Intent;
import android.view.View;

class ArticleImage4ClickListener implements View.OnClickListener {
	final ArticleActivity activity;

	ArticleImage4ClickListener(ArticleActivity articleActivity) {
		this.activity = articleActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("ARTICLE_IMAGE", activity.extraImageUrl3);
		intent.putExtra("ARTICLE_IMAGE_TEXT", activity.imageText);
		
		activity.startActivity(intent);
	}

}
