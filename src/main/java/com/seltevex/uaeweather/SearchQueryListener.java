/*
 * Turns a submitted search into the city-choice screen. The query goes to a new CityChoiceFragment
 * that replaces the content frame, and then the search box is emptied and loses focus.
 */
package com.seltevex.uaeweather;

import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;

import com.apps.settings.CityChoiceFragment;

class SearchQueryListener implements OnQueryTextListener {

	private final SearchView mySearchView;
	final MainActivity activity;

	SearchQueryListener(MainActivity myactivity, SearchView mySearchView) {
		super();
		this.activity = myactivity;
		this.mySearchView = mySearchView;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		CityChoiceFragment cityChoiceFragment = new CityChoiceFragment(query);
		activity.fragmentManager.beginTransaction()
				.replace(R.id.content_frame, cityChoiceFragment).commit();
		activity.actionBarTitle = activity.getString(R.string.drawer_options_city_title);
		// Passing false clears the text without submitting it again, so this method is not
		// re-entered.
		mySearchView.setQuery("", false);

		mySearchView.setPressed(false);
		mySearchView.clearFocus();
		// Returning true marks the submit as handled, so SearchView skips its default action.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing alone triggers nothing; only a submit opens a screen.
		return true;
	}

}
