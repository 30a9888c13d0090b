/*
 * Turns a tapped list row into an Intent that carries the article's fields as extras. The target
 * is ArticleActivity, or FragmentDemoActivity for VIDEO articles. The Intent is not started here;
 * it is handed to the WeatherController found through ServiceLocator under the ARTCILE_SELECTION
 * action.
 */
package com.apps.articles;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.apps.model.MapAction;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.videos.FragmentDemoActivity;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListFragment fragment;

	ListItemClickListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(),
				ArticleActivity.class);
		// Position indexes fragment.items directly, with no header offset. getType must be
		// non-null here, and the list parser sets it on every article it adds.
		if (fragment.items.get(position).getType().equals(ArticleType.VIDEO))
			intent = new Intent(fragment.getActivity(), FragmentDemoActivity.class);

		intent.putExtra("ARTICLE_TITLE", fragment.items.get(position).getTitle());
		intent.putExtra("ARTICLE_ID", fragment.items.get(position).getId());
		// ARTICLE_TEXT carries the short text, since that is what getText returns.
		intent.putExtra("ARTICLE_TEXT", fragment.items.get(position).getText());
		intent.putExtra("ARTICLE_SOURCE", fragment.items.get(position).getSource());
		intent.putExtra("ARTICLE_DATE", fragment.items.get(position).getDate());
		intent.putExtra("ARTICLE_IMAGE", fragment.items.get(position)
				.getSmallImage());

		// Each secondary image gets its own numbered key, so "a.jpg;b.jpg" yields ARTICLE_IMAGE0
		// and ARTICLE_IMAGE1.
		for (int i = 0; i < fragment.items.get(position).getSecondaryImages().length; i++) {
			intent.putExtra("ARTICLE_IMAGE" + i, fragment.items.get(position)
					.getSecondaryImages()[i]);
		}

		intent.putExtra("ARTICLE_IMAGE_TEXT", fragment.items.get(position)
				.getImageText());
		intent.putExtra("ARTICLE_VIDEO", fragment.items.get(position).getVideo());

		intent.putExtra("ARTICLE_SUBCATEGORY", fragment.items.get(position)
				.getSubcategory());
		intent.putExtra("ARTICLE_COUNTRY", fragment.items.get(position)
				.getCountry());
		intent.putExtra("COMMENTS_NUMBER", fragment.items.get(position)
				.getCommentsCount());
		intent.putExtra("LIKES_NUMBER", fragment.items.get(position)
				.getLikesCount());

		final WeatherController controller = (WeatherController) ServiceLocator
				.getService(WeatherPreferences.class.getName());

		controller.onAdAction(MapAction.ARTCILE_SELECTION, intent, null);
	}
}
