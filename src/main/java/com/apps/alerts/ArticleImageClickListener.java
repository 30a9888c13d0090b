package com.apps.alerts;

import android.content.Intent;
import android.view.View;

import com.apps.articles.ImageActivity;

class ArticleImageClickListener  implements View.OnClickListener {
	final AlertArticleListener alertArticleListener;

	ArticleImageClickListener(AlertArticleListener constructorParam) {
		this.alertArticleListener = constructorParam;
	}

	@Override
	public void onClick(View v) {
		Intent localIntent = new Intent(alertArticleListener.articleFragment.getActivity(),
				ImageActivity.class);
		localIntent.putExtra("ARTICLE_IMAGE",
				alertArticleListener.articleFragment.imageUrl);
		localIntent.putExtra("ARTICLE_IMAGE_TEXT",
				alertArticleListener.articleFragment.imageText);

		alertArticleListener.articleFragment.startActivity(localIntent);
	}

}
