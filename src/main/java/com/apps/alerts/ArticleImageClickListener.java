/*
 * Opens ImageActivity for the alert image, passing the URL and caption that AlertArticleListener
 * stored on the fragment, read at click time.
 */
package com.apps.alerts;

import android.content.Intent;
import android.view.View;

import com.apps.articles.ImageActivity;

class ArticleImageClickListener  implements View.OnClickListener {
	final AlertArticleListener alertArticleListener;

	ArticleImageClickListener(AlertArticleListener listener) {
		this.alertArticleListener = listener;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(alertArticleListener.articleFragment.getActivity(),
				ImageActivity.class);
		// These extra keys must match the ones ImageActivity reads.
		intent.putExtra("ARTICLE_IMAGE",
				alertArticleListener.articleFragment.imageUrl);
		intent.putExtra("ARTICLE_IMAGE_TEXT",
				alertArticleListener.articleFragment.imageText);

		alertArticleListener.articleFragment.startActivity(intent);
	}

}
