/*
 * Opens FragmentDemoActivity for a tapped row, passing the article's title, id, short text,
 * source, date, image and video as extras.
 */
package com.apps.articles;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.apps.videos.FragmentDemoActivity;

class ListViewItemClickListener implements AdapterView.OnItemClickListener {

	final ListViewFragment fragment;

	ListViewItemClickListener(ListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Every row opens this activity whatever the article type, and the fragment starts the
		// intent directly.
		Intent intent = new Intent(fragment.getActivity(), FragmentDemoActivity.class);

		// The list has a header row, so item positions are shifted by one
		intent.putExtra("ARTICLE_TITLE",
				fragment.articles.get(position - 1).getTitle());
		// Position 1, the first row below the header, reads articles index 0.
		intent.putExtra("ARTICLE_ID", fragment.articles.get(position - 1).getId());
		intent.putExtra("ARTICLE_TEXT",
				fragment.articles.get(position - 1).getText());
		intent.putExtra("ARTICLE_SOURCE",
				fragment.articles.get(position - 1).getSource());
		intent.putExtra("ARTICLE_DATE",
				fragment.articles.get(position - 1).getDate());
		intent.putExtra("ARTICLE_IMAGE",
				fragment.articles.get(position - 1).getSmallImage());
		intent.putExtra("ARTICLE_VIDEO", fragment.articles.get(position - 1).getVideo());

		fragment.startActivity(intent);
	}

}
